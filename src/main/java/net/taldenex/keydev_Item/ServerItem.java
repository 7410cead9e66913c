/*
 * Holds one stored server of the current movie: row id, title, URL and type. ActivityPlayer plays
 * the serverUrl of the first stored entry when it starts.
 */
package net.taldenex.keydev_Item;

/**
 * One stored stream server of the current movie.
 */
public class ServerItem {
    /**
     * Row id, an int, unlike ItemServer's text ids.
     */
    private int id;
    private String serverTitle;
    private String serverUrl;
    private String serverTipe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerTitle() {
        return serverTitle;
    }

    public void setServerTitle(String serverTitle) {
        this.serverTitle = serverTitle;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerTipe() {
        return serverTipe;
    }

    public void setServerTipe(String serverTipe) {
        this.serverTipe = serverTipe;
    }
}
