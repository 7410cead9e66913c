/*
 * Plain holder for one genre tile of the home grid: a numeric id, the name shown on the tile and
 * its image reference.
 */
package net.taldenex.keydev_Item;

/**
 * One genre tile of the home screen.
 */
public class ItemListCategory {
    /**
     * Numeric, unlike ItemListChannel.categoryId, which is kept as text.
     */
    private int categoryId;
    private String categoryName;
    private String categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
