/*
 * Builds lists of RelativeLayout.LayoutParams that place video views in three arrangements: one
 * full-screen view with two columns of small floating windows, a 2x2 grid, and a 3x3 grid. Every
 * size comes from dip2px, so the layouts scale with screen density. Each builder returns a new
 * list, and a view's index in it is its slot. The grid builders keep an outer border and an extra
 * strip above the bottom edge, split the rest evenly, and enlarge some cells by half a dip to
 * cover rounding gaps.
 */
package com.cydetec.jglive.videolayout;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class TRTCLayoutUtil {
    /**
     * Patch hook shared by the PatchProxy.proxy calls in this class; when an installed patch
     * supports a call, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Converts dip to whole pixels using the display density, adding 0.5 before the int cast so
     * positive values round to nearest; e.g. 90 dip at density 2.75 is 247.5 + 0.5 = 248 px.
     */
    public static int dip2px(Context context, float dip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dip)}, null, changeQuickRedirect, true, 13527, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static ArrayList<LayoutParams> initFloatParamList(Context context, int parentWidth, int parentHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(parentWidth), new Integer(parentHeight)}, null, changeQuickRedirect, true, 13528, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // Nine entries in all. Index 0 is full-screen (MATCH_PARENT both ways), indexes 1-4 are the
        // right column top to bottom, and indexes 5-8 are the left column.
        ArrayList<LayoutParams> mSmallLayoutParamList = new ArrayList<>();
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSmallLayoutParamList.add(param);

        // Example at density 2: each window is 180x248 px, 20 px apart vertically, 40 px from its
        // side edge, with the first one 332 px from the top.
        int viewWidth = dip2px(context, 90);
        int viewHeight = dip2px(context, 124);
        int verticalMargin = dip2px(context, 10);
        int horizontalMargin = dip2px(context, 20);
        int topYDistance = dip2px(context, 166);
        // No alignment rules are added, so RelativeLayout places these from the parent's top-left
        // and leftMargin alone pushes them to the right edge; with parentWidth 1080 at density 2
        // that is 1080 - 40 - 180 = 860, and the four topMargins are 332, 600, 868 and 1136.
        for (int i = 0; i < 4; i++) {
            LayoutParams params = new LayoutParams(viewWidth, viewHeight);
            params.leftMargin = parentWidth - horizontalMargin - viewWidth;
            params.topMargin = topYDistance + verticalMargin * i + viewHeight * i;
            mSmallLayoutParamList.add(params);
        }

        for (int i = 0; i < 4; i++) {
            LayoutParams params = new LayoutParams(viewWidth, viewHeight);
            params.leftMargin = horizontalMargin;
            params.topMargin = topYDistance + verticalMargin * i + viewHeight * i;
            mSmallLayoutParamList.add(params);
        }
        return mSmallLayoutParamList;
    }

    /**
     * 初始化 2X2宫格 参数
     */
    public static ArrayList<LayoutParams> initGrid4Param(Context context, int parentWidth, int parentHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(parentWidth), new Integer(parentHeight)}, null, changeQuickRedirect, true, 13529, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }

        // The cells fill the area inside a 20 dip border, with a further 40 dip kept free above
        // the bottom border. middleMargin is 1 px at density 2 (0.5 * 2 + 0.5 = 1.5, cast to 1).
        int margin = dip2px(context, 20);
        int bottom = dip2px(context, 40);
        int middleMargin = dip2px(context, 0.5f);

        // Integer division can drop a pixel: at density 2 with 1081x1920, rowWidth is (1081 - 80)
        // / 2 = 500 and rowHeight is (1920 - 80 - 80) / 2 = 880, so two 500 px columns would leave
        // a 1 px seam.
        int rowWidth = (parentWidth - margin * 2) / 2;
        int rowHeight = (parentHeight - margin * 2 - bottom) / 2;

        ArrayList<LayoutParams> mSmallLayoutParamList = new ArrayList<>();
        LayoutParams akLayoutParams = new LayoutParams(
                rowWidth, rowHeight);
        akLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        akLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        akLayoutParams.topMargin = margin;
        akLayoutParams.leftMargin = margin;

        // The right cells are anchored to the right edge, so the extra middleMargin grows them
        // leftward across the seam; in the 1081 px example the left cell spans 40 to 540 and the
        // right one 540 to 1041.
        LayoutParams acLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight);
        acLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        acLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        acLayoutParams.topMargin = margin;
        acLayoutParams.rightMargin = margin;

        // Bottom cells are anchored above the reserved strip, so their extra middleMargin grows
        // them upward; at 1920 px the top row spans 40 to 920 and the bottom row 919 to 1800.
        LayoutParams bkLayoutParams = new LayoutParams(
                rowWidth , rowHeight + middleMargin);
        bkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bkLayoutParams.bottomMargin = margin + bottom;
        bkLayoutParams.leftMargin = margin;

        LayoutParams bcLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight + middleMargin);
        bcLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bcLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bcLayoutParams.bottomMargin = margin + bottom;
        bcLayoutParams.rightMargin = margin;

        // Slot order is top-left, top-right, bottom-left, bottom-right.
        mSmallLayoutParamList.add(akLayoutParams);
        mSmallLayoutParamList.add(acLayoutParams);
        mSmallLayoutParamList.add(bkLayoutParams);
        mSmallLayoutParamList.add(bcLayoutParams);

        return mSmallLayoutParamList;
    }

    /**
     * 初始化9宫格参数
     */
    public static ArrayList<LayoutParams> initGrid9Param(
            Context context, int w, int h) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(w), new Integer(h)}, null, changeQuickRedirect, true, 13530, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // Same border, bottom strip and middleMargin as the 2x2 grid, split three ways. The middle
        // column uses CENTER_HORIZONTAL instead of a margin, so it stays centred whatever rowWidth
        // works out to.
        int margin = dip2px(context, 20);
        int bottom = dip2px(context, 40);
        int middleMargin = dip2px(context, 0.5f);

        // Example at density 2 with 1080x1920: rowWidth = 1000 / 3 = 333 and rowHeight = 1760 / 3
        // = 586, so the columns span 40-373, 373-707 (334 px, centred) and 706-1040, and the rows
        // span 40-626, 626-1213 and 1213-1800.
        int rowWidth = (w - margin * 2) / 3;
        int rowHeight = (h - margin * 2 - bottom) / 3;

        ArrayList<LayoutParams> mSmallLayoutParamList = new ArrayList<>();
        LayoutParams akLayoutParams = new LayoutParams(
                rowWidth, rowHeight);
        akLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        akLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        akLayoutParams.topMargin = margin;
        akLayoutParams.leftMargin = margin;

        LayoutParams afLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight);
        afLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        afLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        afLayoutParams.topMargin = margin;

        LayoutParams acLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight);
        acLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        acLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        acLayoutParams.topMargin = margin;
        acLayoutParams.rightMargin = margin;

        LayoutParams dkLayoutParams = new LayoutParams(
                rowWidth, rowHeight + middleMargin);
        dkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        dkLayoutParams.topMargin = rowHeight + margin;
        dkLayoutParams.leftMargin = margin;

        // With no vertical rule RelativeLayout puts this cell at the parent's top, so topMargin
        // alone lines it up with its row neighbours.
        LayoutParams dfLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight + middleMargin);
        dfLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dfLayoutParams.topMargin = rowHeight + margin;

        LayoutParams dcLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight + middleMargin);
        dcLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dcLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dcLayoutParams.topMargin = rowHeight + margin;
        dcLayoutParams.rightMargin = margin;

        LayoutParams gkLayoutParams = new LayoutParams(
                rowWidth, rowHeight + middleMargin);
        gkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        gkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gkLayoutParams.bottomMargin = margin + bottom;
        gkLayoutParams.leftMargin = margin;

        LayoutParams gfLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight + middleMargin);
        gfLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gfLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gfLayoutParams.bottomMargin = margin + bottom;

        LayoutParams gcLayoutParams = new LayoutParams(
                rowWidth + middleMargin, rowHeight + middleMargin);
        gcLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gcLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gcLayoutParams.bottomMargin = margin + bottom;
        gcLayoutParams.rightMargin = margin;

        // Slots run row by row from the top, left to right within each row.
        mSmallLayoutParamList.add(akLayoutParams);
        mSmallLayoutParamList.add(afLayoutParams);
        mSmallLayoutParamList.add(acLayoutParams);
        mSmallLayoutParamList.add(dkLayoutParams);
        mSmallLayoutParamList.add(dfLayoutParams);
        mSmallLayoutParamList.add(dcLayoutParams);
        mSmallLayoutParamList.add(gkLayoutParams);
        mSmallLayoutParamList.add(gfLayoutParams);
        mSmallLayoutParamList.add(gcLayoutParams);

        return mSmallLayoutParamList;
    }
}
