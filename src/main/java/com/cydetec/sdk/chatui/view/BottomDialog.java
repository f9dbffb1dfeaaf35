/*
 * Wraps a plain Dialog, pinned to the bottom of the window at full width, around a list inflated
 * from a chat UI layout. The constructors set up the title and a hidden bottom button. The first
 * show creates the adapter, hands it the data, checks the preselected row and routes item clicks
 * to the listener given to setDialogItemClickListener. Later shows reuse that adapter and just
 * redisplay the dialog.
 */
package com.cydetec.sdk.chatui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices that rises from the bottom of the screen, with an optional title and a
 * button (cancel) under the list. Subclasses give the adapter that names each item.
 */
public abstract class BottomDialog<T> {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

    /** Names each item of the list. */
    public abstract static class BaseDialogListAdapter<T> extends BaseAdapter {
        private final Context mContext;
        private List<T> mData = new ArrayList<>();

        public BaseDialogListAdapter(Context context) {
            mContext = context;
        }

        /**
         * Supplies the text shown for one item; getView sets it on each row.
         */
        protected abstract String getItemData(T item);

        /**
         * Package-private so only BottomDialog feeds it; a null list becomes an empty one so
         * getCount never meets null.
         */
        void setData(List<T> data) {
            mData = data == null ? new ArrayList<T>() : data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public T getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list offers one, else inflates the item layout,
            // whose root must be a TextView for the cast to hold.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.chatui_bottom_dialog_item, parent, false));
            view.setText(getItemData(getItem(position)));
            return view;
        }
    }

    private final Dialog mDialog;
    private final ListView mListView;
    private final TextView mTitleView;
    private final TextView mBottomTextView;
    private final List<T> mData;
    /**
     * Index of the row shown checked when the list first appears; a negative value means none.
     */
    private final int mSelected;
    private BaseDialogListAdapter<T> mAdapter;
    private OnItemClickListener<T> mItemClickListener;

    public BottomDialog(Context context, List<T> data, int selected) {
        this(context, (String) null, data, selected);
    }

    public BottomDialog(Context context, int titleRes, List<T> data, int selected) {
        this(context, context.getString(titleRes), data, selected);
    }

    public BottomDialog(Context context, String title, List<T> data, int selected) {
        mData = data;
        mSelected = selected;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(R.layout.chatui_bottom_dialog, null);
        mDialog.setContentView(content);
        mTitleView = content.findViewById(R.id.chatui_bottom_dialog_title);
        mListView = content.findViewById(R.id.chatui_bottom_dialog_list);
        mBottomTextView = content.findViewById(R.id.chatui_bottom_dialog_bottom);
        // A null title hides the title view; an empty string still shows it.
        mTitleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mTitleView.setText(title);
        // Stays hidden until setmBottomTextView shows it.
        mBottomTextView.setVisibility(View.GONE);
        Window window = mDialog.getWindow();
        // getWindow may return null, so gravity and the full-width layout are set only when a
        // window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Called once, on the first show; the adapter it returns then receives mData.
     */
    protected abstract BaseDialogListAdapter<T> initAdapter();

    public void setDialogItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    /** The list takes only the height its items need (else it may fill the screen). */
    public void setHeightWrapContent(boolean wrapContent) {
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Params come from the inflated layout; if the list has none, the call changes nothing.
        if (params != null) {
            params.height = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            mListView.setLayoutParams(params);
        }
    }

    /** The button under the list; a null listener just closes the dialog. */
    public void setmBottomTextView(String text, final View.OnClickListener listener) {
        mBottomTextView.setVisibility(View.VISIBLE);
        mBottomTextView.setText(text);
        mBottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A given listener replaces the default dismiss, so a listener that wants the
                // dialog closed must call dismiss itself.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void show() {
        if (mAdapter == null) {
            mAdapter = initAdapter();
            mAdapter.setData(mData);
            mListView.setAdapter(mAdapter);
            // setItemChecked has a visible effect only if the list has a choice mode, which this
            // class does not set.
            if (mSelected >= 0) {
                mListView.setItemChecked(mSelected, true);
            }
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mItemClickListener != null) {
                        // The item is read from the adapter, so it is the one in the tapped row.
                        mItemClickListener.onItemClick(position, mAdapter.getItem(position), view);
                    }
                }
            });
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
