package net.taldenex.keydev_Config.Model;

/**
 * One playable source found by LowCostVideo: its URL, quality label, host name and the cookie the
 * host set, which playback must send back.
 */
public class XModel {
    private String url;
    private String quality;
    private String name;
    private String cookie;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
