/*
 * Builds a tab strip from TopicTabBean rows. Each tab uses an inflated custom view with a label
 * and a background image that is shown only when the tab is selected. bindData rebuilds the tabs
 * and registers one selection listener, which restyles the custom views. A touch on a tab is
 * reported through OnTabItemClickListener with its index and bean. mTabList is shared between
 * bindData and the touch handlers, which read it when the touch happens.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean.TopicBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PriceTopicTabLayout extends TabLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PriceTopicTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTopicTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The current tab rows, set by bindData and read by index in the touch listeners, so the list
     * must match the tabs shown.
     */
    private List<TopicBean.TopicTabBean> mTabList;

    private OnTabItemClickListener mOnTabItemClickListener;

    /**
     * Stops the selection listener from being registered again on each rebind.
     */
    private boolean mSelectedListenerAdded;

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.mOnTabItemClickListener = onTabItemClickListener;
    }

    /**
     * Rebuilds all tabs from the list. A null list is ignored and returns before removeAllTabs, so
     * the previous tabs stay. An empty list clears the tabs and selects none.
     */
    public void bindData(List<TopicBean.TopicTabBean> tabList) {
        if (PatchProxy.proxy(new Object[]{tabList}, this, changeQuickRedirect, false, 18597, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (tabList == null)
            return;
        this.mTabList = tabList;
        removeAllTabs();
        int size = this.mTabList.size();
        for (int index = 0; index < size; index++) {
            TopicBean.TopicTabBean bean = this.mTabList.get(index);
            View customerTab = createCustomerTab(bean.tab, index);
            TabLayout.Tab tab = this.newTab().setCustomView(customerTab);
            tab.setTag(bean);
            // Example: with three beans, tab 0 is added selected and tabs 1 and 2 are added
            // unselected. Only tab 0 starts bold with its background shown.
            if (index == 0)
                addTab(tab, true);
            else
                addTab(tab);
        }
        // On the first call the listener is registered after the tabs are added, so that initial
        // selection of tab 0 never reaches onTabSelected. For that reason createCustomerTab styles tab 0 itself.
        if (!mSelectedListenerAdded) {
        mSelectedListenerAdded = true;
        addOnTabSelectedListener(new OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18601, new Class[]{Tab.class}, Void.TYPE).isSupported)
                    return;
                setTabSelected(tab.getCustomView(), true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18602, new Class[]{Tab.class}, Void.TYPE).isSupported)
                    return;
                setTabSelected(tab.getCustomView(), false);
            }

            // Reselecting a tab changes no style, but the touch listener still reports the touch.
            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        }
    }

    private View createCustomerTab(String title, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, index}, this, changeQuickRedirect, false, 18598, new Class[]{String.class, int.class}, View.class);
        if (result.isSupported)
            return (View) result.result;
        // Inflated from the application context with no parent. The view is attached to the tab
        // only through setCustomView.
        View customerTabView = LayoutInflater.from(MyApplication.getApplication()).inflate(R.layout.price_dictionary_transform_home_tab, null, false);
        TextView tabName = customerTabView.findViewById(R.id.home_tablayout_item_name);
        tabName.setText(title);
        setTabSelected(customerTabView, index == 0);

        customerTabView.setOnTouchListener((v, event) -> {
            if (PatchProxy.isSupport(new Object[]{index, v, event}, this, changeQuickRedirect, false, 18600, new Class[]{int.class, View.class, MotionEvent.class}, Boolean.TYPE))
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{index, v, event}, this, changeQuickRedirect, false, 18600, new Class[]{int.class, View.class, MotionEvent.class}, Boolean.TYPE));
            // Reports the touch on ACTION_DOWN and returns false, so the event is not consumed and
            // the rest of the gesture still reaches the normal tab handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.mOnTabItemClickListener != null) {
                    // The index is fixed when the view is created, so the bean is read from
                    // whatever list mTabList holds at the moment of the touch.
                    mOnTabItemClickListener.onTabItemClick(index, mTabList.get(index));
                }
            }
            return false;
        });
        return customerTabView;
    }

    private void setTabSelected(View view, boolean selected) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18599, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported)
            return;
        // INVISIBLE rather than GONE keeps the background's layout space, so the layout does not
        // shift between the two states.
        TextView textView = view.findViewById(R.id.home_tablayout_item_name);
        ImageView bgView = view.findViewById(R.id.home_tablayout_item_bg);
        if (selected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bgView.setVisibility(View.VISIBLE);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            bgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the tab's position in the bound list and its bean.
     */
    public interface OnTabItemClickListener {
        void onTabItemClick(int index, TopicBean.TopicTabBean data);
    }
}
