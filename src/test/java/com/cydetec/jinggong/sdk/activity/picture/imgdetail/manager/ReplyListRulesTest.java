/*
 * Exercises ReplyListManager for the "album-image" kind. It turns a comment's preview replies into
 * rows plus an optional "show more" bean, counts a reply inserted on the page, and loads replies
 * from the local back end, after which they replace the previews. The row flags na_first, na_last
 * and na_commentId are read from the beans it returns.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.ReplyMoreBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/**
 * The replies under a comment on the image, case and frame detail pages: the two previews the
 * comment carries and the "show N replies" row, the replies loaded page by page, and a reply
 * written on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ReplyListRulesTest {

    /**
     * Builds a comment with the given reply count and that many preview children, with ids such as
     * "c1-r0".
     */
    private static CommentListBean.CommentBean comment(String id, int replyCount, int previews) {
        CommentListBean.CommentBean c = new CommentListBean.CommentBean();
        c.commentId = id;
        c.replyCount = replyCount;
        c.latestChildrenComments = new ArrayList<>();
        for (int i = 0; i < previews; i++) {
            CommentListBean.CommentBean r = new CommentListBean.CommentBean();
            r.commentId = id + "-r" + i;
            c.latestChildrenComments.add(r);
        }
        return c;
    }

    @Test
    public void previewsShowUpToTwoRepliesAndARowToShowAll() {
        ReplyListManager manager = new ReplyListManager("album-image");
        CommentListBean.CommentBean c = comment("c1", 3, 2);

        // Three replies with two previews give a first-page more-bean whose text takes its count
        // from replyCount: "展开3条回复".
        ReplyMoreBean more = manager.getReplyMoreBean(c);
        assertTrue(more.isFirstPage);
        assertEquals("展开3条回复", more.text);
        List<CommentListBean.CommentBean> rows = manager.getReplyListBean(c, "img1");
        // Both previews become rows. The first is flagged first, and the second is not flagged
        // last because the more row follows. Each row carries its parent's id in na_commentId.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).na_first);
        assertFalse(rows.get(1).na_last);
        assertEquals("c1", rows.get(1).na_commentId);

        // a reply written on the page counts, but the previews stay two
        manager.insertReply(c, comment("mine", 0, 0));
        // Inserting a reply raises replyCount from 3 to 4, but a comment that already has two
        // previews keeps two.
        assertEquals(4, c.replyCount);
        assertEquals(2, c.latestChildrenComments.size());

        CommentListBean.CommentBean one = comment("c2", 1, 1);
        // One reply with one preview leaves nothing more to show, so there is no more-bean and the
        // only row is flagged last.
        assertNull(manager.getReplyMoreBean(one));
        assertTrue(manager.getReplyListBean(one, "img1").get(0).na_last);
        manager.insertReply(one, comment("mine", 0, 0));
        // With a single preview, the inserted reply is added, taking the previews from 1 to 2.
        assertEquals(2, one.latestChildrenComments.size());
    }

    @Test
    public void loadedRepliesReplaceThePreviewsAndEndTheGroup() throws Exception {
        BackEnd.start();
        ReplyListManager manager = new ReplyListManager("album-image");
        final List<String> done = new ArrayList<>();
        // The listener receives the comment id and an error flag, recorded here as "c1:false".
        manager.setReplyListListener((commentId, isError) -> done.add(commentId + ":" + isError));
        CommentListBean.CommentBean c = comment("c1", 3, 2);

        manager.requestData(true, "c1");
        // The loop polls up to 100 rounds of 50 ms until the listener has fired.
        for (int i = 0; i < 100 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[c1:false]", done.toString());
        List<CommentListBean.CommentBean> rows = manager.getReplyListBean(c, "img1");
        // After loading, the rows come from the loaded replies (the first id is "reply1") rather
        // than from the "c1-r" previews. The last row is flagged last, and no more-bean follows.
        assertEquals(2, rows.size());
        assertEquals("reply1", rows.get(0).commentId);
        assertTrue(rows.get(1).na_last);
        assertNull(manager.getReplyMoreBean(c));
    }
}
