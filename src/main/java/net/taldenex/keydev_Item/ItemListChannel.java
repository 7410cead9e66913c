/*
 * Bean describing one movie through getter and setter pairs. Every field except id is text,
 * including the rating, the year and the category id. Because it implements Serializable and holds
 * only Strings and an int, a whole instance can be placed in an Intent extra or a Bundle with no
 * further work.
 */
package net.taldenex.keydev_Item;

import java.io.Serializable;

/**
 * One movie as the API and the favourites table describe it.
 */
public class ItemListChannel implements Serializable {
    /**
     * Numeric movie id. categoryId below is a String, so compare the two kinds of id with care
     * when matching a movie to a genre.
     */
    private int id;
    private String channelName;
    /**
     * Quality label kept as free text.
     */
    private String channelQuality;
    private String image;
    private String channelUrl;
    private String channelSubtitle;
    private String description;
    private String channelTrailer;
    private String download;
    /**
     * Rating and year are stored as text as received and never parsed here, so a missing or odd
     * value cannot fail in this class.
     */
    private String channelRate;
    private String channelYear;
    private String categoryName;
    /**
     * Actors held as one string; this class neither splits nor checks it.
     */
    private String actors;
    /**
     * Text, unlike the int categoryId of ItemListCategory.
     */
    private String categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelQuality() {
        return channelQuality;
    }

    public void setChannelQuality(String channelQuality) {
        this.channelQuality = channelQuality;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelSubtitle() {
        return channelSubtitle;
    }

    public void setChannelSubtitle(String channelSubtitle) {
        this.channelSubtitle = channelSubtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannelTrailer() {
        return channelTrailer;
    }

    public void setChannelTrailer(String channelTrailer) {
        this.channelTrailer = channelTrailer;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getChannelRate() {
        return channelRate;
    }

    public void setChannelRate(String channelRate) {
        this.channelRate = channelRate;
    }

    public String getChannelYear() {
        return channelYear;
    }

    public void setChannelYear(String channelYear) {
        this.channelYear = channelYear;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
