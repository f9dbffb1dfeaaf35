/*
 * Places a TagView in a bare activity, binds image labels to it, and then maps them through the
 * rectangle where the picture is drawn. It checks that tag positions scale and shift with that
 * rectangle, that right-half tags are anchored by their right end, that fold and unfold act on all
 * tags once the animations have had looper time, and that an image with no size gets no tags. It
 * runs under plain Robolectric without the app's Application.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.tag.TagItemView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.tag.TagView;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The image detail page's tag layer: one tag a label, on the picture's place as it is zoomed
 * (right-half labels laid out from the right), and the image tap folding all tags or unfolding
 * them when all are folded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImageTagLayerTest {

    /**
     * The position is in the original picture's pixels.
     */
    private static ImgDetailBean.LabelsBean label(int x, int y, String value) {
        ImgDetailBean.LabelsBean l = new ImgDetailBean.LabelsBean();
        l.positionX = x;
        l.positionY = y;
        l.value = value;
        return l;
    }

    @Test
    public void tagsFollowThePictureAndFoldAndUnfoldTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagView tagView = new TagView(activity);
        activity.setContentView(tagView);
        ImgDetailBean bean = new ImgDetailBean();
        // In a 1000×500 picture, the sofa at x 100 falls in the left half and the lamp at x 900 in
        // the right half, and binding marks the lamp's bean as right half.
        bean.width = 1000;
        bean.height = 500;
        bean.labels = new ArrayList<>();
        bean.labels.add(label(100, 100, "sofa"));
        bean.labels.add(label(900, 400, "lamp"));
        tagView.bindData(bean);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tagView.getChildCount());
        TagItemView left = (TagItemView) tagView.getChildAt(0);
        TagItemView right = (TagItemView) tagView.getChildAt(1);
        assertFalse(left.getLabelBean().na_right_half);
        assertTrue(right.getLabelBean().na_right_half);

        // the picture shown at half size, 10 px in and 20 px down
        tagView.setImgRectF(new RectF(10, 20, 510, 270));
        assertEquals(View.VISIBLE, tagView.getVisibility());
        // At half scale the sofa (100, 100) maps to (50, 50), and adding the (10, 20) offset gives
        // y 70. x is 60 minus half the big circle's width, which centres the circle on the point.
        assertEquals(20 + 50f, left.getY(), 0.01f);
        assertEquals(10 + 50f - left.getCircleBigWidth() / 2f, left.getX(), 0.01f);
        // The lamp (900, 400) maps to (450, 200) plus the offset, so y is 220 and x is 460 −
        // measured width + half the circle. This puts the circle at the tag's right end on the
        // point.
        assertEquals(20 + 200f, right.getY(), 0.01f);
        assertEquals(10 + 450f - right.getMeasuredWidth() + right.getCircleBigWidth() / 2f, right.getX(), 0.01f);

        assertFalse(tagView.isAllPackUp());
        tagView.packUpAll();
        // Idling for two seconds lets the fold animations finish before isAllPackUp is read, and
        // the same applies after expandAll.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tagView.isAllPackUp());
        tagView.expandAll();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tagView.isAllPackUp());
    }

    @Test
    public void aPictureWithoutSizeShowsNoTags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagView tagView = new TagView(activity);
        // The picture's width and height are never set.
        ImgDetailBean bean = new ImgDetailBean();
        bean.labels = new ArrayList<>();
        bean.labels.add(label(100, 100, "sofa"));
        tagView.bindData(bean);
        tagView.setImgRectF(new RectF(0, 0, 100, 100));

        assertEquals(0, tagView.getChildCount());
        // With no picture size, the view is left INVISIBLE rather than GONE and has no tag
        // children.
        assertEquals(View.INVISIBLE, tagView.getVisibility());
    }
}
