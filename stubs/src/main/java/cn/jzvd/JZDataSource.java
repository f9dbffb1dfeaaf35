/*
 * Stand-in for the video player library's data source (cn.jzvd, a customised fork of
 * JiaoZiVideoPlayer whose members the app calls are not in the served 7.7.0): the URLs of one
 * video (by clarity key), its title and headers, and the fork's loop flag (cf).
 */
package cn.jzvd;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JZDataSource {
    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    public int currentUrlIndex;
    public LinkedHashMap<String, Object> urlsMap = new LinkedHashMap<>();
    public String title = "";
    public HashMap<String, String> headerMap = new HashMap<>();
    /** Loops the video when it ends (the fork's name for looping). */
    public boolean cf;

    public JZDataSource(String url) {
        urlsMap.put(URL_KEY_DEFAULT, url);
    }

    public JZDataSource(String url, String title) {
        urlsMap.put(URL_KEY_DEFAULT, url);
        this.title = title;
    }

    public Object getCurrentUrl() {
        int i = 0;
        for (Object value : urlsMap.values()) {
            if (i++ == currentUrlIndex) {
                return value;
            }
        }
        return null;
    }

    /** The current URL (the fork's name of getCurrentUrl). */
    public Object W() {
        return getCurrentUrl();
    }

    public boolean containsTheUrl(Object url) {
        return url != null && urlsMap.containsValue(url);
    }

    /** Whether this source holds the URL (the fork's name of containsTheUrl). */
    public boolean e(Object url) {
        return containsTheUrl(url);
    }
}
