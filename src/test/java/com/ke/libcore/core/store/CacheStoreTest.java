/*
 * Checks that the CacheStore singleton round-trips a bean, a list and a plain string, and that
 * removal and clearing leave later reads null. Beans are read back with getObjByDisk, lists
 * through a Gson TypeToken so the element type survives, and strings through getString.
 */
package com.ke.libcore.core.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.store.redis.cache.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    public static class Bean {
        String name;
        int count;
    }

    @Test
    public void beansAndListsReadBackFromDiskAndRemovedKeysGiveNull() {
        CacheStore store = CacheStore.getInstance();
        Bean bean = new Bean();
        bean.name = "home";
        bean.count = 3;
        store.putObj("bean", bean);
        store.putObj("history", Arrays.asList("a", "b"));
        store.put("text", "value");

        Bean read = store.getObjByDisk("bean", Bean.class);
        assertEquals("home", read.name);
        assertEquals(3, read.count);
        // The anonymous TypeToken subclass carries List<String> as the generic type, which
        // List.class alone could not express.
        List<String> history = store.getObj("history", new TypeToken<List<String>>() {}.getType());
        assertEquals(Arrays.asList("a", "b"), history);
        assertEquals("value", store.getString("text"));

        store.remove("bean");
        assertNull(store.getObjByDisk("bean", Bean.class));
        // clear runs after remove, so the null for "text" shows that clear also empties keys that
        // were never removed one by one.
        store.clear();
        assertNull(store.getString("text"));
    }
}
