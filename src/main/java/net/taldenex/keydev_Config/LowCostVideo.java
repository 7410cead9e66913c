/*
 * Finds playable sources for a URL on a new thread. resolve treats a path ending in a media
 * extension as the source itself; any other page is fetched, and each <source> tag with a src
 * becomes an XModel. find posts the result through a handler on the main looper: to onError when
 * nothing was found, and to onTaskCompleted otherwise. onFinish must set the listener before that
 * post runs.
 */
package net.taldenex.keydev_Config;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.taldenex.keydev_Config.Model.XModel;

/**
 * Turns an embed URL into playable sources. A direct media link is its own single source; any
 * other page is fetched and each of its source tags becomes one. The work runs on a background
 * thread and the listener is called on the main thread.
 */
public class LowCostVideo {
    /**
     * Checked against the path only, so a query string does not hide the extension: "/v/a.MP4?t=1"
     * has the path "/v/a.MP4", which matches.
     */
    private static final Pattern MEDIA = Pattern.compile("\\.(mp4|m3u8|mkv|webm)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern SOURCE = Pattern.compile("<source\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private final Handler mainHandler;
    private OnTaskCompleted onComplete;

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<XModel> vidURL, boolean multipleQuality);

        void onError();
    }

    public LowCostVideo(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    public void find(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<XModel> found = resolve(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found.isEmpty()) {
                            onComplete.onError();
                        } else {
                            // multipleQuality is true when two or more sources were found.
                            onComplete.onTaskCompleted(found, found.size() > 1);
                        }
                    }
                });
            }
        }).start();
    }

    private static ArrayList<XModel> resolve(String url) {
        ArrayList<XModel> found = new ArrayList<>();
        try {
            URL page = new URL(url);
            if (MEDIA.matcher(page.getPath()).find()) {
                // A direct link has no quality label and no cookie; the host name serves as its
                // name.
                found.add(model(url, null, page.getHost(), null));
                return found;
            }
            HttpURLConnection conn = (HttpURLConnection) page.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            String html = Utility.body(conn);
            if (html == null) {
                return found;
            }
            // The page's Set-Cookie value is attached to every source found on that page.
            String cookie = conn.getHeaderField("Set-Cookie");
            Matcher tag = SOURCE.matcher(html);
            while (tag.find()) {
                String src = attribute(tag.group(), "src");
                if (src != null) {
                    found.add(model(new URL(page, src).toString(), attribute(tag.group(), "label"), page.getHost(), cookie));
                }
            }
        } catch (IOException e) {
            // On a failure the list keeps whatever was added before it, which may be some sources
            // or none.
            e.printStackTrace();
        }
        return found;
    }

    private static String attribute(String tag, String name) {
        // Matches name= followed by a single- or double-quoted value, ignoring case. The first
        // match in the tag wins, and an unquoted value counts as absent.
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static XModel model(String url, String quality, String name, String cookie) {
        XModel model = new XModel();
        model.setUrl(url);
        model.setQuality(quality);
        model.setName(name);
        model.setCookie(cookie);
        return model;
    }
}
