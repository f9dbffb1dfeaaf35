/*
 * Floating vertical bar that shows the name of the current schedule stage above the list. It
 * inflates its content once, then records its own measured height from a task posted to the main
 * thread. TopFloatPresenter feeds it scroll data. In calendar style the label row is hidden; in
 * list style a header bean sets the label text, and the row is shown once that header rises to
 * within the bar's height. The two force methods set the label directly, and only
 * forceShowFloatView also makes the row visible.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.floating;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ViewStylePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopFloatView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mListWrap;
    private TextView mListTv;
    /**
     * Stays 0 until the task posted in init runs, which makes the scroll threshold below equal to
     * the negative of the header's height.
     */
    private int mHeight;
    private ViewStylePresenter mViewStylePresenter;
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public TopFloatView(Context context) {
        this(context, null);
    }

    public TopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16437, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.schedule_top_float, this);
        mListWrap = findViewById(R.id.list_wrap);
        mListTv = findViewById(R.id.list_tv);
        // Read the height once the view has been measured
        mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16442, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                mHeight = getMeasuredHeight();
            }
        });
    }

    public void setViewStylePresenter(ViewStylePresenter viewStylePresenter) {
        this.mViewStylePresenter = viewStylePresenter;
    }

    public void forceShowFloatView(ViewStyleListHeaderBean viewStyleListHeaderBean) {
        if (PatchProxy.proxy(new Object[]{viewStyleListHeaderBean}, this, changeQuickRedirect, false, 16438,
                new Class[]{ViewStyleListHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the row in any style, and ignores a null bean or a bean without stage data.
        if (viewStyleListHeaderBean != null && viewStyleListHeaderBean.stageListBean != null) {
            mListWrap.setVisibility(VISIBLE);
            mListTv.setText(viewStyleListHeaderBean.stageListBean.stageName);
        }
    }

    public void forceUpdateListTv(ViewStyleListHeaderBean viewStyleListHeaderBean) {
        if (PatchProxy.proxy(new Object[]{viewStyleListHeaderBean}, this, changeQuickRedirect, false, 16439,
                new Class[]{ViewStyleListHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Changes only the text; visibility is left to the scroll logic.
        if (viewStyleListHeaderBean != null && viewStyleListHeaderBean.stageListBean != null) {
            mListTv.setText(viewStyleListHeaderBean.stageListBean.stageName);
        }
    }


    public void scrollUpdateFloatView(Object data, int top, int measuredHeight) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(top), new Integer(measuredHeight)}, this, changeQuickRedirect,
                false, 16440, new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scrollUpdateListWrap(data, top, measuredHeight);
    }

    private void scrollUpdateListWrap(Object data, int top, int measuredHeight) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(top), new Integer(measuredHeight)}, this, changeQuickRedirect,
                false, 16441, new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checked on every scroll update, so switching to calendar style hides the row on the next
        // scroll. INVISIBLE keeps the row's space in the layout.
        if (mViewStylePresenter != null && mViewStylePresenter.isCalendarStyle()) {
            mListWrap.setVisibility(INVISIBLE);
            return;
        }
        // Rows that are not stage headers leave both the text and the visibility unchanged.
        if (!(data instanceof ViewStyleListHeaderBean)) {
            return;
        }
        ViewStyleListHeaderBean viewStyleListHeaderBean = (ViewStyleListHeaderBean) data;
        // The text is set even when the header is still too low for the row to be shown.
        if (viewStyleListHeaderBean.stageListBean != null) {
            mListTv.setText(viewStyleListHeaderBean.stageListBean.stageName);
        }
        // Example: an mHeight of 120 and a header 40 high give a threshold of 80. A header top of
        // 60 shows the row. A top of 100 hides it only when na_position is 0, and otherwise leaves
        // visibility unchanged.
        if (top <= mHeight - measuredHeight) {
            mListWrap.setVisibility(VISIBLE);
        } else if (viewStyleListHeaderBean.na_position == 0) {
            mListWrap.setVisibility(INVISIBLE);
        }
    }

}
