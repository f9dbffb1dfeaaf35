/*
 * Shows one tab's material list: a group list, a header with sort and brand/classification
 * filters, and a pull-to-refresh product list whose loading is handed to
 * PriceComboMaterialListPresenter. Arguments from newInstance are read in onCreate, and
 * onViewCreated then builds the group list, product list and header before it creates the
 * presenter. Group clicks and header selections both write the current sub code, brand,
 * classification and sort into the presenter and then call refreshData. The ActivityLaunchTracker
 * started in onCreate is passed to the presenter, and onDestroy cancels the presenter's request.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.presenter.PriceComboMaterialListPresenter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.view.PriceMaterialListHeader;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.wrap.PriceComboMaterialWrap;

import java.util.ArrayList;
import java.util.List;

public class PriceMaterialListFragment extends BaseFragment {
    /**
     * id
     */
    private String mComboId;
    /**
     * 空间编码
     */
    private String mTabCode;
    /**
     * 商品分类列表
     */
    public ArrayList<PriceComboMaterialBean.GroupList> mGroupList;
    /**
     * 商品分类列表
     */
    private RecyclerView mGroupRecyclerView;
    /**
     * 下拉刷新
     */
    private MonitorPullRefreshRecycleView mRefreshRecyclerView;
    /**
     * 商品列表头
     */
    private PriceMaterialListHeader mMaterialListHeader;

    /**
     * Created in onViewCreated and null before that, which is why onDestroy checks it.
     */
    private PriceComboMaterialListPresenter mPresenter;
    private ActivityLaunchTracker mCostUploadHelper;

    /**
     * tabItem must be non-null; its tabCode and groupList go under the same keys that onCreate
     * reads back.
     */
    public static PriceMaterialListFragment newInstance(String comboId,
                                                        PriceComboMaterialBean.TabList tabItem) {
        Bundle args = new Bundle();
        args.putString("comboId", comboId);
        args.putString("tabCode", tabItem.tabCode);
        args.putParcelableArrayList("groupList", tabItem.groupList);

        PriceMaterialListFragment fragment = new PriceMaterialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, mComboId, mTabCode and mGroupList stay null, so no group list is
        // built and no first load runs.
        if (bundle != null) {
            mComboId = bundle.getString("comboId", "");
            mTabCode = bundle.getString("tabCode", "");
            mGroupList = bundle.getParcelableArrayList("groupList");
        }
        // recordStart is called at creation, before any view exists, and the same tracker is later
        // handed to the presenter.
        mCostUploadHelper = new ActivityLaunchTracker(PriceMaterialListFragment.class.getName());
        mCostUploadHelper.recordStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.price_material_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The click listeners set up here use mMaterialListHeader and mPresenter, which are
        // assigned further down; they only run on later user input, after both are set.
        initGroupRecyclerView(view);
        initProductRecyclerView(view);

        initProductHeaderView(view);

        // Must follow initProductRecyclerView, because the presenter is given
        // mRefreshRecyclerView, which that method assigns.
        mPresenter = new PriceComboMaterialListPresenter(mRefreshRecyclerView, mComboId, mTabCode);
        mPresenter.setCostUploadHelper(mCostUploadHelper);

        // The first load uses the first group's sub code, the same group the header shows. With no
        // groups, nothing is requested.
        if (!CollectionUtil2.isEmpty(mGroupList)) {
            mPresenter.setSubCode(mGroupList.get(0).subCode);
            mPresenter.refreshData();
        }
    }

    private void initProductHeaderView(View view) {
        //商品列表头
        mMaterialListHeader = view.findViewById(R.id.header);
        // Seeds the header from the first group so its title and sub code match the first load.
        if (!CollectionUtil2.isEmpty(mGroupList)) {
            PriceComboMaterialBean.GroupList group = mGroupList.get(0);
            mMaterialListHeader.setTitle(group.tabName);
            mMaterialListHeader.setSubCode(group.subCode);
        }
        mMaterialListHeader.setComboId(mComboId);
        mMaterialListHeader.setTabCode(mTabCode);
        // Only the changed filter is pushed to the presenter; the presenter keeps the others it
        // was given before the refresh.
        mMaterialListHeader.setOnSelectListener(new PriceMaterialListHeader.OnSelectListener() {
            @Override
            public void onPriceSelect(String sort) {
                // 排序
                mPresenter.setSort(sort);
                mPresenter.refreshData();
            }

            @Override
            public void onClassifySelect(List<String> brandList, List<String> classifyList) {
                // 品牌过滤、分类过滤
                mPresenter.setBrand(brandList);
                mPresenter.setClassification(classifyList);

                mPresenter.refreshData();
            }
        });
    }

    private void initProductRecyclerView(View view) {
        //商品列表
        mRefreshRecyclerView = view.findViewById(R.id.product_recyclerview);
        // Turns on load-more paging in addition to pull-to-refresh.
        mRefreshRecyclerView.setEnableLoadMore(true);
        //商品adapter
        ArrayList<Object> sourceList = new ArrayList<>();
        // The adapter starts with an empty list; item type 1 is drawn by PriceComboMaterialWrap,
        // which gets the combo id and tab code.
        RecyCommonAdapterType commonAdapter = new RecyCommonAdapterType(sourceList);
        commonAdapter.addViewObtains(1, new PriceComboMaterialWrap(mComboId, mTabCode));
        mRefreshRecyclerView.setAdapter(commonAdapter);
    }

    private void initGroupRecyclerView(View view) {
        // With no groups, mGroupRecyclerView stays null and no group adapter or click listener is
        // attached.
        if (CollectionUtil2.isEmpty(mGroupList)) {
            return;
        }
        //分类
        mGroupRecyclerView = view.findViewById(R.id.group_recyclerview);
        mGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PriceMaterialGroupAdapter groupAdapter = new PriceMaterialGroupAdapter(getContext(), mGroupList);
        mGroupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new PriceMaterialGroupAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View v, int position, PriceComboMaterialBean.GroupList groupItem) {
                if (groupItem != null) {
                    mMaterialListHeader.setTitle(groupItem.tabName);
                    mMaterialListHeader.setSubCode(groupItem.subCode);

                    mPresenter.setSubCode(groupItem.subCode);

                    // Switching group copies the header's current brand, classification and sort
                    // into the presenter, so filters carry over to the new group.
                    mPresenter.setBrand(mMaterialListHeader.getBrandList());
                    mPresenter.setClassification(mMaterialListHeader.getClassifyList());
                    mPresenter.setSort(mMaterialListHeader.getSort());

                    mPresenter.refreshData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the view was never created.
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
    }
}
