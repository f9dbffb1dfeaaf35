/*
 * A popup that lists share actions as icon-and-title rows below an anchor view. addActionItem
 * appends to the backing list and marks it dirty. show() records the anchor's screen bounds,
 * rebuilds the adapter only when the list is dirty, and then places the window near the right
 * screen edge just under the anchor. Tapping a row dismisses the popup and passes the tapped
 * ActionItem and its position to the registered ItemClickListener. Each method first consults
 * PatchProxy and returns early when a patch handles the call.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.share.ActionItem;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SharePopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel gap added below the anchor's bottom edge when positioning the window.
     */
    protected final int yOffset = 10;// 自己定义的y偏移常量
    private ListView mListView;
    private Context mContext;
    /**
     * Reused holder for the anchor's screen bounds; only its bottom is read when placing the
     * popup.
     */
    private Rect mRect = new Rect();
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Set by addActionItem and cleared by refreshList, so the adapter is rebuilt lazily on the
     * next show(). If no item was ever added, the ListView never gets an adapter.
     */
    private boolean mIsDirty;
    private int popupGravity = Gravity.NO_GRAVITY;
    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's x and y.
     */
    private final int[] location = new int[2];
    private ItemClickListener itemClickListener;
    /**
     * Backing list for the rows; click positions and adapter positions both index into it.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    public SharePopupWindow(Context context, int width, int height) {
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the window dismiss it; on older
        // platform versions this also needs the non-null background set below.
        setOutsideTouchable(true);
        mScreenWidth = DeviceUtil.getScreenWidth(mContext);
        mScreenHeight = DeviceUtil.getScreenHeight(mContext);
        setWidth(width);
        setHeight(height);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置窗体的布局
        View updatePopupView = LayoutInflater.from(mContext).inflate(R.layout.lib_share_popup, null);
        setContentView(updatePopupView);
        // Must run after setContentView, because initUI looks up the list inside the content view.
        initUI();
    }

    private void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3453, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click stops here: the popup is not
                // dismissed and the listener is not called.
                if (1 == AnalyticsEventsBridge.onItemClick(parent, view, position, id))
                    return;
                dismiss();
                if (itemClickListener != null) {
                    // The position maps straight into mActionItems because the adapter is built
                    // from the same list.
                    itemClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
    }

    /**
     * 显示弹出窗体
     */
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 3448, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        anchor.getLocationOnScreen(location);
        // Example: an anchor at screen (300, 200) that is 100x40 gives a rect of (300, 200, 400,
        // 240).
        mRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        if (mIsDirty) {
            refreshList();
        }

        // x is the screen width minus 142 dp converted by dip2px; y is anchor bottom plus yOffset,
        // so 240 + 10 = 250 in the example above. With NO_GRAVITY the offsets are measured from
        // the screen's top-left.
        showAtLocation(anchor, popupGravity, mScreenWidth - AppContextUtils.dip2px(mContext, 142), mRect.bottom + yOffset);
    }

    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the adapter is rebuilt, so a later addActionItem marks the list dirty
        // again.
        mIsDirty = false;
        // Each refresh installs a fresh adapter instead of notifying an existing one.
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 3454, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 3454, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                }
                AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
                ViewHolder holder;
                // Standard holder recycling: a new row is inflated only when there is no recycled
                // view, and its child views are cached in the tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.lib_share_popup_item, null);
                    holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                ActionItem item = mActionItems.get(position);
                holder.tvName.setText(item.getmTitle());
                holder.ivIcon.setImageResource(item.getImgId());
                return convertView;
            }

            @Override
            public Object getItem(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3455, new Class[]{Integer.TYPE}, Object.class)) {
                    return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3455, new Class[]{Integer.TYPE}, Object.class);
                }
                return mActionItems == null ? null : mActionItems.get(position);
            }

            @Override
            public int getCount() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], Integer.TYPE)).intValue();
                }
                return mActionItems != null ? mActionItems.size() : 0;
            }

            @Override
            public long getItemId(int position) {
                // Row ids are simply their positions.
                return position;
            }
        });
    }

    public void addActionItem(ActionItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3450, new Class[]{ActionItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null items are ignored, leaving both the list and the dirty flag unchanged.
        if (item != null) {
            mActionItems.add(item);
            mIsDirty = true;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        // Replaces any earlier listener; with null, a tap only dismisses the popup.
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    /**
     * Inner class that caches one row's icon and title views so getView skips repeated
     * findViewById calls.
     */
    public class ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder() {}
    }
}
