/*
 * Holds one server row with its movie's details copied in: the movie id, title, ratings, year and
 * background image travel with each server entry, so a row can be shown without looking up the
 * movie. Every field is text.
 */
package net.taldenex.keydev_Item;

/**
 * One playable row of the server list.
 */
public class ItemServer {
    /**
     * Movie id kept as text, unlike the int ids of ServerItem and ItemListChannel.
     */
    private String idMovies;
    private String serverTipe;
    private String serverTitle;
    private String titleMovies;
    private String imdbRating;
    private String rated;
    private String year;
    /**
     * Stream address and the cookie string that goes with it; both stay null until set.
     */
    private String serverUrl;
    private String cookie;
    /**
     * Kept as text like every field here, so nothing is parsed on assignment.
     */
    private String serverSize;
    private String imagebg;

    public String getIdMovies() {
        return idMovies;
    }

    public void setIdMovies(String idMovies) {
        this.idMovies = idMovies;
    }

    public String getServerTipe() {
        return serverTipe;
    }

    public void setServerTipe(String serverTipe) {
        this.serverTipe = serverTipe;
    }

    public String getServerTitle() {
        return serverTitle;
    }

    public void setServerTitle(String serverTitle) {
        this.serverTitle = serverTitle;
    }

    public String getTitleMovies() {
        return titleMovies;
    }

    public void setTitleMovies(String titleMovies) {
        this.titleMovies = titleMovies;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public String getRated() {
        return rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getServerSize() {
        return serverSize;
    }

    public void setServerSize(String serverSize) {
        this.serverSize = serverSize;
    }

    public String getImagebg() {
        return imagebg;
    }
}
