/*
 * Fragment that shows one recommended topic's data items as a vertical list. newInstance stores
 * the item bean as a Parcelable in the arguments bundle. onCreate and onCreateView read it back,
 * and initView binds its data list to a PriceDictionaryHomeTransformHomeAdapter. Hosts should
 * create it through newInstance, because initView reads itemBean.data and depends on those
 * arguments having been set.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter.PriceDictionaryHomeTransformHomeAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceDictionaryHomeTransformHomeFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key shared by newInstance for writing and by onCreate and onCreateView for reading;
     * all three must use the same key.
     */
    private static final String ARG_MATERIAL_BEAN = "arg_material_bean";
    private PriceDictionaryHomeResultBean.TopicsRecommendedItemBean itemBean;
    /**
     * Holds the type string last passed to setCurrentType.
     */
    private String mSelectedType;

    /**
     * The bean goes into the arguments rather than a field, because the framework keeps arguments
     * when it recreates the fragment.
     */
    public static PriceDictionaryHomeTransformHomeFragment newInstance(PriceDictionaryHomeResultBean.TopicsRecommendedItemBean itemBean) {
        // A static method, so the proxy gets null as the target and true as the static flag.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{itemBean}, null, changeQuickRedirect, true, 18282, new Class[]{PriceDictionaryHomeResultBean.TopicsRecommendedItemBean.class}, PriceDictionaryHomeTransformHomeFragment.class);
        if (patchProxyResult.isSupported) {
            return (PriceDictionaryHomeTransformHomeFragment) patchProxyResult.result;
        }
        PriceDictionaryHomeTransformHomeFragment priceDictionaryHomeTransformHomeFragment = new PriceDictionaryHomeTransformHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MATERIAL_BEAN, itemBean);
        priceDictionaryHomeTransformHomeFragment.setArguments(bundle);
        return priceDictionaryHomeTransformHomeFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Arguments are null when the fragment was built with its constructor instead of
        // newInstance; itemBean then stays unset.
        if (getArguments() != null) {
            this.itemBean = (PriceDictionaryHomeResultBean.TopicsRecommendedItemBean) getArguments().getParcelable(ARG_MATERIAL_BEAN);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 18284, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Reads the bean again, so itemBean is set even when onCreate was replaced by a patch.
        if (getArguments() != null) {
            this.itemBean = (PriceDictionaryHomeResultBean.TopicsRecommendedItemBean) getArguments().getParcelable(ARG_MATERIAL_BEAN);
        }
        // With a null parent, the layout root's XML params are ignored; the fragment manager
        // attaches the returned view to the container.
        View root = layoutInflater.inflate(R.layout.price_dictionary_home_material_fragment, (ViewGroup) null);
        initView(root);
        return root;
    }

    private void initView(View view) {
        // When the topic has no data items, the list gets no layout manager or adapter and shows
        // nothing.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18285, new Class[]{View.class}, Void.TYPE).isSupported || CollectionUtil2.isEmpty(this.itemBean.data)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PriceDictionaryHomeTransformHomeAdapter priceDictionaryHomeTransformHomeAdapter = new PriceDictionaryHomeTransformHomeAdapter();
        recyclerView.setAdapter(priceDictionaryHomeTransformHomeAdapter);
        // The adapter is attached first, and the topic's items are bound to it afterwards.
        priceDictionaryHomeTransformHomeAdapter.bindData(this.itemBean.data);
    }

    /**
     * Only stores the value.
     */
    public void setCurrentType(String type) {
        this.mSelectedType = type;
    }
}
