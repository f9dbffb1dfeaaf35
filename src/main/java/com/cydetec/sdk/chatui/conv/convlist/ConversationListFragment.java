/*
 * Shows the account's conversations in a RecyclerView: a loading row first, then, after each
 * fetch, a search row followed by the conversation items sorted by ORDER. A fetch starts on every
 * resume and on every new message while the fragment is resumed, because the listener is added in
 * onResume and removed in onPause. Fetch subscriptions collect in one CompositeSubscription that
 * is cleared when the view is destroyed. A failed fetch shows an empty list and a network-error
 * toast.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvListCommonConvListItem;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvListConvBaseItem;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvListLoadingViewListItem;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvListSearchViewListItem;
import com.cydetec.sdk.chatui.conv.convlist.listitem.IConvListItem;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.exception.IMException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The account's conversations: the search bar, then the conversations with those on top first,
 * then the latest first. It loads on each return to the screen and again when a message arrives.
 */
public class ConversationListFragment extends Fragment {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private ConversationListAdapterHelper.Adapter mAdapter;
    private View mEmptyView;

    /**
     * Any new message reloads the whole list rather than updating a single row.
     */
    private final IM.OnNewMsgListener mNewMsgListener = new IM.OnNewMsgListener() {
        @Override
        public void onNewMsg(Msg msg) {
            loadConvList();
        }
    };

    /**
     * Sticky conversations come first, then those with the newer latest-message time. For example,
     * a sticky one at time 100 sorts before a non-sticky one at 500, and two non-sticky ones at
     * 500 and 100 sort in that order. Items that are not conversation rows count as not sticky.
     */
    static final Comparator<IConvListItem> ORDER = new Comparator<IConvListItem>() {
        @Override
        public int compare(IConvListItem a, IConvListItem b) {
            boolean topA = a instanceof ConvListConvBaseItem && ((ConvListConvBaseItem) a).isStickTop();
            boolean topB = b instanceof ConvListConvBaseItem && ((ConvListConvBaseItem) b).isStickTop();
            if (topA != topB) {
                return topA ? -1 : 1;
            }
            return Long.compare(b.getLatestMsgTime(), a.getLatestMsgTime());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chatui_fragment_conversation_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.conv_list_recycler);
        mEmptyView = view.findViewById(R.id.conv_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationListAdapterHelper.Adapter(getContext());
        recyclerView.setAdapter(mAdapter);
        List<IConvListItem> loading = new ArrayList<>();
        // Until the first fetch returns, the list holds only the loading row.
        loading.add(new ConvListLoadingViewListItem());
        mAdapter.setItems(loading);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the load, so a message that arrives during the fetch
        // still triggers another one.
        IM.getInstance().addNewMsgListener(mNewMsgListener);
        loadConvList();
    }

    @Override
    public void onPause() {
        IM.getInstance().removeNewMsgListener(mNewMsgListener);
        super.onPause();
    }

    private void loadConvList() {
        mSubscriptions.add(IM.getInstance().fetchConvList(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onResponse(List<ConvBean> convBeans) {
                showConvList(convBeans);
            }

            @Override
            public void onError(IMException e) {
                // A failure is shown as an empty list, which also replaces the loading row and
                // makes the empty view visible.
                showConvList(Collections.<ConvBean>emptyList());
                ToastUtil.toast(getContext(), R.string.chatui_network_error);
            }
        }));
    }

    private void showConvList(List<ConvBean> convBeans) {
        List<IConvListItem> convItems = new ArrayList<>();
        for (ConvBean convBean : convBeans) {
            convItems.add(new ConvListCommonConvListItem(convBean));
        }
        // Only the conversations are sorted; the search row is added afterwards, so it always
        // stays at position 0.
        Collections.sort(convItems, ORDER);
        final List<IConvListItem> items = new ArrayList<>();
        items.add(new ConvListSearchViewListItem(new ConvListSearchViewListItem.NextItemCallback() {
            @Override
            public IConvListItem getNextItemCallback(int currentPos) {
                // The search row asks for the item after it through the adapter; past the end of
                // the list this gives null.
                return mAdapter.getItem(currentPos + 1);
            }
        }, null, false));
        items.addAll(convItems);
        mAdapter.setItems(items);
        if (mEmptyView != null) {
            // The empty view depends on the conversations alone, since the search row is always
            // present.
            mEmptyView.setVisibility(convItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public ConversationListAdapterHelper.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes any pending fetches when the view goes away.
        mSubscriptions.clear();
        super.onDestroyView();
    }
}
