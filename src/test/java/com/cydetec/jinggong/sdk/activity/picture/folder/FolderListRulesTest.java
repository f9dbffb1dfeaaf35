package com.cydetec.jinggong.sdk.activity.picture.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.store.redis.cache.CacheStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/**
 * The collect buttons' folders: the list loads from the back end into the user's cache, a new
 * folder goes to the top, and one folder alone still counts as "no folders to pick".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class FolderListRulesTest {

    @Test
    public void foldersLoadIntoTheCacheAndANewFolderGoesFirst() throws Exception {
        BackEnd.start();
        CacheStore.getInstance().clear(); // the cache outlives a test in the sandbox
        FolderListManager manager = FolderListManager.getInstance();
        assertTrue(manager.isFolderEmpty());
        final boolean[] updated = {false};
        manager.requestFolderList(() -> updated[0] = true);
        for (int i = 0; i < 100 && !updated[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<StarFolderListBean.StarFolder> folders = manager.getFolderList();
        assertEquals(2, folders.size());
        assertEquals("默认收藏夹", folders.get(0).favoritesTitle);
        assertFalse(manager.isFolderEmpty());

        StarFolderListBean.StarFolder mine = new StarFolderListBean.StarFolder();
        mine.favoritesTitle = "卧室";
        manager.addFolder(mine);
        assertEquals("卧室", manager.getFolderList().get(0).favoritesTitle);
        assertEquals(3, manager.getFolderList().size());
    }
}
