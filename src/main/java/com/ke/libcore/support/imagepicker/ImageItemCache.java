/*
 * Process-wide singleton that maps a string key to a list of ImageItem, created lazily with
 * double-checked locking on a volatile field.
 */
package com.ke.libcore.support.imagepicker;

import com.ke.libcore.support.imagepicker.bean.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageItemCache {

    private static volatile ImageItemCache instance;

    public static ImageItemCache getInstance() {
        if (instance == null) {
            synchronized (ImageItemCache.class) {
                if (instance == null) {
                    instance = new ImageItemCache();
                }
            }
        }

        return instance;
    }

    private ImageItemCache() {

    }

    private Map<String, List<ImageItem>> data = new HashMap<String, List<ImageItem>>();

    /**
     * Replaces any list already stored under the key and keeps the caller's list reference.
     */
    public void putImages( String key,List<ImageItem> list) {
        if(data != null){
            data.put(key,list);
        }
    }

    /**
     * The list is returned typed as Object, so callers must cast it. An unknown key yields null.
     */
    public Object getImages(String key) {
        if(data != null && instance != null){
            return data.get(key);
        }else{
            throw new RuntimeException("你必须先初始化");
        }
    }


}
