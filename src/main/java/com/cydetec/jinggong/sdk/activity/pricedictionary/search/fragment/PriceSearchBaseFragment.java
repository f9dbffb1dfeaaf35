/*
 * Shared base for the price search list screens. onCreate reads the keyword and type from the
 * arguments. onCreateView inflates the list layout and exposes both the pull-to-refresh wrapper
 * and its inner RecyclerView to subclasses, which set up adapters and loading in onViewCreated.
 * reSearch only records a new keyword, and reloading is left to subclasses.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceSearchBaseFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected String mKeyWord;
    protected String mType;
    protected PullRefreshRecycleView mRefreshRecyclerView;
    protected RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18522, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        // Without arguments, both fields stay null; with arguments, a missing key gives an empty
        // string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyWord = bundle.getString("search_key_word", "");
            mType = bundle.getString("type", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, saveInstanceState}, this, changeQuickRedirect, false, 18523, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            View view = inflater.inflate(R.layout.price_search_list_fragment, container, false);
            mRefreshRecyclerView = view.findViewById(R.id.recycleview);
            // Load-more is turned on here for every subclass, so each fragment need not enable
            // paging itself.
            mRefreshRecyclerView.setEnableLoadMore(true);
            // Cached so subclasses can add item decorations straight to the inner list.
            mRecyclerView = mRefreshRecyclerView.mRecyclerView;
            return view;
        }
    }

    public void reSearch(String keyWord){
        mKeyWord = keyWord;
    }
}
