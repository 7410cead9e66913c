/*
 * Holds one stored subtitle of the current movie as an int id, a display title and the address of
 * its file.
 */
package net.taldenex.keydev_Item;

/**
 * One stored subtitle of the current movie.
 */
public class SubtitleItem {
    private int id;
    private String subTitle;
    private String subUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }
}
