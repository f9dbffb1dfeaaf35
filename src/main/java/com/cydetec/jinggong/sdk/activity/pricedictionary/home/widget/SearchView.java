/*
 * Shows the search bar in the price dictionary home header and sends a tap on it to the search
 * page. Both constructors inflate the header search layout into this view, keep the wrapper and
 * hint views, and attach the click listener. bindData then sets the hint text, and changeStatus
 * recolours the wrapper background for the expanded or folded state.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mSearchWrap;
    private TextView mSearchHint;
    private String defaultHint;
    //折叠状态
    public static final int STATUS_FOLDED = 1;

    //展开状态
    public static final int STATUS_EXPAND = 0;


    public SearchView(Context context) {
        super(context);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void bindData(String defaultHint){
        // PatchProxy lets a replacement registered on changeQuickRedirect take over this call.
        // When the result reports isSupported, the body below is skipped. Every method in these
        // files starts with the same guard.
        if (PatchProxy.proxy(new Object[]{defaultHint}, this, changeQuickRedirect, false, 18293, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null hint is ignored and the current text stays. An empty string is stored, but
        // refreshView skips it, so the previous text also stays.
        if(defaultHint == null) return;
        this.defaultHint = defaultHint;
        refreshView();

    }

    public void changeStatus(int status){
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 18294, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(status == STATUS_EXPAND){
            // The wrapper background must be a GradientDrawable or this cast throws. Its colour is
            // changed in place and set back: expanded gets #ffffff and folded gets #F8F8F8. Any
            // other status value changes nothing.
            GradientDrawable searchDrawable= (GradientDrawable) mSearchWrap.getBackground();
            searchDrawable.setColor(Color.parseColor("#ffffff"));
            mSearchWrap.setBackground(searchDrawable);
        }else if(status == STATUS_FOLDED){
            GradientDrawable searchDrawable= (GradientDrawable) mSearchWrap.getBackground();
            searchDrawable.setColor(Color.parseColor("#F8F8F8"));
            mSearchWrap.setBackground(searchDrawable);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because this view is passed as the root, inflate attaches the layout here and returns
        // this view, so the lookups below search the inflated children. mOnClickListener is
        // already set, because field initializers run after super() and before initView.
        View root = View.inflate(getContext(), R.layout.price_dictionary_home_header_search, this);
        mSearchWrap = root.findViewById(R.id.search_wrap);
        mSearchWrap.setOnClickListener(mOnClickListener);
        mSearchHint = (TextView) root.findViewById(R.id.search_hint);
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout's own hint stays until a non-empty hint arrives.
        if(!TextUtils.isEmpty(defaultHint)){
            mSearchHint.setText(defaultHint);
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18297, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A return of 1 from the analytics bridge ends click handling before any navigation.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // The search route gets the home search type and a tag naming the page the user came
            // from.
            if (v == mSearchWrap) {
                Router.create("beikejinggong://decorate/price/dictionary/search")
                        //搜索类型: 字典价格首页搜索
                        .with("type", PriceDictionarySearchType.HOME.getValue())
                        //标记来源页面
                        .with("from", "utopia/saasc/price_dictionary")
                        .navigate(getContext());
            }
        }
    };
}
