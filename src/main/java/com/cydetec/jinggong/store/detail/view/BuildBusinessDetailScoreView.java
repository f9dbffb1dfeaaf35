/*
 * Shows one rating row made of a label, a "<n>星" score text and a row of five star images. The
 * first scoreStar positions get a filled star and the rest an empty one. initView inflates the row
 * from every constructor, and bindData rebuilds the stars on each call.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.ItemSorceBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuildBusinessDetailScoreView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Number of star images drawn per row, whatever the score.
     */
    private static final int MAX_START = 5;//总共星星
    private TextView mTvItem, mTvScore;
    private LinearLayout mLlStartGroup;

    public BuildBusinessDetailScoreView(Context context) {
        super(context);
        initView();
    }

    public BuildBusinessDetailScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BuildBusinessDetailScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void bindData(ItemSorceBean sorceBean) {
        if (PatchProxy.proxy(new Object[]{sorceBean}, this, changeQuickRedirect, false, 20083, new Class[]{ItemSorceBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sorceBean == null) {
            return;
        }
        // Old stars are removed first, so repeated binds do not append a second set of five.
        mLlStartGroup.removeAllViews();
        mTvItem.setText(sorceBean.assessType);
        // The score is joined to the 星 suffix, so 4 gives "4星".
        mTvScore.setText(sorceBean.scoreStar + "星");
        // Each pass adds a 14dp square star with a 2dp right margin. For scoreStar 3, indexes 0 to
        // 2 get the yellow star and 3 and 4 the empty one; a score of 0 gives five empty stars,
        // and any score of 5 or more still draws only five yellow ones.
        for (int index = 0; index < MAX_START; index++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(AppContextUtils.dip2px(getContext(), 14), AppContextUtils.dip2px(getContext(), 14));
            params.rightMargin = AppContextUtils.dip2px(getContext(), 2);
            imageView.setImageDrawable(AppContextUtils.getDrawable(index < sorceBean.scoreStar ? R.drawable.build_business_yellow_start : R.drawable.build_business_empty_start));
            mLlStartGroup.addView(imageView, params);
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The root lays out its inflated children in a row.
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.build_business_detail_assess_score, this, true);
        mTvItem = findViewById(R.id.tv_item);
        mTvScore = findViewById(R.id.tv_start);
        mLlStartGroup = findViewById(R.id.ll_start_group);
    }
}
