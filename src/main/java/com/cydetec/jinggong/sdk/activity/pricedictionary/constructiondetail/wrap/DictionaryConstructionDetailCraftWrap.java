/*
 * Binds one craft section of a construction detail list (title, description and a nested vertical
 * list of craft items) and loads price details when the user taps. While mShowAll is false, the
 * nested RecyclerviewAdapter shows at most SHOW_COUNT rows, and a longer list also gets an
 * all-items link. That link requests floating detail data, then getAllCraftInfo fetches base data
 * for the first SKU and opens PriceDictionaryCraftAllDialog. A row tap fetches base data for that
 * row's code and opens PriceDictionaryCraftDialog. All requests share one loading dialog.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogBaseResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view.PriceDictionaryCraftAllDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view.PriceDictionaryCraftDialog;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DictionaryConstructionDetailCraftWrap extends RecyBaseViewObtion<DictionaryConstructionDetailResponse.ConstructionCraft, BaseViewHolder> {
    /**
     * Patch redirect for the wrap's PatchProxy guards; when a guard reports the call as supported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 展示个数
    private static final int SHOW_COUNT = 3;
    // 展开标志位：false 收起状态，展示更多； true 展开状态，收起
    public boolean mShowAll = false;
    Activity activity;
    /**
     * Created on the first tap and then reused by both the all-items link and the row taps, so
     * every request in this section shows and dismisses the same instance.
     */
    LoadingProgressDialog mProgressDialog;
    private int mItemWidth;
    private String mConstructionCode;

    public DictionaryConstructionDetailCraftWrap(Activity activity, String constructionCode) {
        this.activity = activity;
        this.mConstructionCode = constructionCode;
        // Fixed title width for rows with no label: screen width minus 100dp. For example, a
        // 1080px screen at density 3 gives 1080 - 300 = 780px.
        mItemWidth = DeviceUtil.getScreenWidth(activity) - PackageUtil.dp2px(activity, 100.0F);
    }


    /**
     * 绑定数据
     *
     * @param helper 每个条目的ViewHolder
     * @param item   item条目对应的数据
     */
    @Override
    public void bindViewHolder(BaseViewHolder helper, DictionaryConstructionDetailResponse.ConstructionCraft item, int pos) {
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(pos)}, this, changeQuickRedirect, false, 18191, new Class[]{BaseViewHolder.class, DictionaryConstructionDetailResponse.ConstructionCraft.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView listSingleOutList = helper.getView(R.id.list_craft_item);
        TextView tvTitle = helper.getView(R.id.tv_title_text);
        TextView tvAllText = helper.getView(R.id.tv_all_text);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        // The link is hidden before anything else, so a reused holder, or a null item that returns
        // early, never keeps a link from an earlier bind.
        tvAllText.setVisibility(View.GONE);

        if (item == null) {
            return;
        }
        // Empty title and description are set to "" rather than skipped, so a recycled holder does
        // not keep text from another section.
        if (!TextUtils.isEmpty(item.title)) {
            tvTitle.setText(item.title);
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.desc)) {
            tvDesc.setText(item.desc);
        } else {
            tvDesc.setText("");
        }

        if (CollectionUtil.isNotEmpty(item.list)) {
            // A new adapter is built on each bind. The row count it reports is capped by
            // getItemCount, so this does not always show the whole list.
            RecyclerviewAdapter adapter = new RecyclerviewAdapter(context, item.list);
            LinearLayoutManager mLayouManager = new LinearLayoutManager(context);
            mLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
            listSingleOutList.setLayoutManager(mLayouManager);
            listSingleOutList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The link appears only when there are more rows than SHOW_COUNT. For example, 4 items
            // show 3 rows plus the link, and 3 items show all 3 rows with no link.
            if (item.list.size() > SHOW_COUNT) {
                tvAllText.setVisibility(View.VISIBLE);
                tvAllText.setOnClickListener( view -> {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18193, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mProgressDialog == null) {
                        mProgressDialog = new LoadingProgressDialog(activity);
                    }
                    // The loading dialog is shown only if it is not already showing and the
                    // activity is still alive, so repeated taps do not stack it.
                    if (!mProgressDialog.isShowing() && !activity.isFinishing()) {
                        mProgressDialog.show();
                    }
                    // 请求所有的材料信息，第二步直接获取所有详情数据
                    RetrofitFactory.createRetrofitService(JingGongApiService.class)
                            .getPriceConstructonDetailFloat(mConstructionCode)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DictionaryConstructionDetailDialogResponse>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(BaseResultDataInfo<DictionaryConstructionDetailDialogResponse> dictionaryConstructionDetailDialogResponseBaseResultDataInfo, Throwable throwable, LinkCall call) {
                                    if (PatchProxy.proxy(new Object[]{dictionaryConstructionDetailDialogResponseBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 18194, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // On success the loading dialog stays up, because
                                    // getAllCraftInfo makes a second request and dismisses it
                                    // later. On a null result or null data, it is dismissed here
                                    // and a failure toast is shown.
                                    if (dictionaryConstructionDetailDialogResponseBaseResultDataInfo != null && dictionaryConstructionDetailDialogResponseBaseResultDataInfo.data != null) {
                                        getAllCraftInfo(dictionaryConstructionDetailDialogResponseBaseResultDataInfo.data);
                                    } else {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        ToastUtil2.toast("获取数据失败");
                                    }
                                }
                            });
                });
            }
        } else {
            // An empty list clears the adapter, so rows left on a reused holder disappear.
            listSingleOutList.setAdapter(null);
        }
    }

    /**
     * 获取所有信息并展示
     */
    final void getAllCraftInfo(DictionaryConstructionDetailDialogResponse data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18192, new Class[]{DictionaryConstructionDetailDialogResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second request needs skuSpecValueList.get(0), so a null response or an empty list
        // takes the same failure path as a failed first request.
        if (data == null || CollectionUtil.isEmpty(data.skuSpecValueList)) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            ToastUtil2.toast("获取数据失败");
            return;
        }
        // Base detail is requested for the construction code and the skuId of the first SKU entry
        // only.
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getPriceConstructonDetailFloatBase(mConstructionCode, data.skuSpecValueList.get(0).skuId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse> dictionaryConstructionDetailDialogResponseBaseResultDataInfo, Throwable throwable, LinkCall call) {

                        if (PatchProxy.proxy(new Object[]{dictionaryConstructionDetailDialogResponseBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 18195, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The loading dialog is dismissed before any other check, so it closes
                        // even when the activity is finishing and nothing else is shown.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (dictionaryConstructionDetailDialogResponseBaseResultDataInfo != null && dictionaryConstructionDetailDialogResponseBaseResultDataInfo.data != null) {
                            // Nothing is shown once the activity is null or finishing, since both
                            // the popup and the toast belong to a screen that is going away.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            // The popup gets both responses: the floating detail list from the
                            // first request and the base detail for the first SKU, plus the
                            // construction code.
                            new PriceDictionaryCraftAllDialog(activity, data, dictionaryConstructionDetailDialogResponseBaseResultDataInfo.data, mConstructionCode).show();
                        } else {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            ToastUtil2.toast("获取数据失败");
                        }
                    }
                });

    }

    /**
     * 加载布局
     */
    @Override
    public int layout() {
        // Layout for one section; bindViewHolder looks up list_craft_item, tv_title_text,
        // tv_all_text and tv_desc in it.
        return R.layout.layout_dictionary_construction_detail_craft;
    }

    /**
     * A non-static inner class, so its rows read mItemWidth, mShowAll, activity and
     * mProgressDialog from the enclosing wrap.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<DictionaryConstructionDetailResponse.ConstructionCraftItem> data;
        private Context context;

        public RecyclerviewAdapter(Context context, List<DictionaryConstructionDetailResponse.ConstructionCraftItem> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Holds the row's title, price text, optional label and bottom divider, looked up once
         * when the row view is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle,tvDesc,tv_title_label;
            View divider;
            public ViewHolder(View v) {
                super(v);
                tvTitle = v.findViewById(R.id.tv_title_text);
                tvDesc = v.findViewById(R.id.tv_desc_text);
                tv_title_label = v.findViewById(R.id.tv_title_label);
                divider = v.findViewById(R.id.view_divider);
            }

        }

        @NonNull
        @Override
        public RecyclerviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18196, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // The row is inflated against the parent without attaching it, so its layout params
            // take effect under the RecyclerView.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_dictionary_construction_detail_craft_item, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18197, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            DictionaryConstructionDetailResponse.ConstructionCraftItem item = data.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.title)) {
                    holder.tvTitle.setText(item.title);
                    // Without a label, the title takes the fixed mItemWidth. With a label, the
                    // title wraps its content up to 230dp, which leaves room for the label beside
                    // it.
                    if (TextUtils.isEmpty(item.common)) {
                        holder.tvTitle.getLayoutParams().width = mItemWidth;
                    } else {
                        holder.tvTitle.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        holder.tvTitle.setMaxWidth(PackageUtil.dp2px(activity, 230.0F));
                    }
                }
                // Price text is set only when both price and unit are present, and it is their
                // plain concatenation; for example, "120" and "元/㎡" give "120元/㎡".
                if (!TextUtils.isEmpty(item.price) && !TextUtils.isEmpty(item.unit)) {
                    holder.tvDesc.setText(item.price + item.unit);
                }
                if (!TextUtils.isEmpty(item.common)) {
                    holder.tv_title_label.setVisibility(View.VISIBLE);
                    holder.tv_title_label.setText(item.common);
                } else {
                    holder.tv_title_label.setVisibility(View.GONE);
                }
                // Tapping a row requests base detail for that row's code and opens a single-craft
                // popup, using the same loading dialog and failure toast as the all-items link.
                holder.itemView.setOnClickListener(v-> {
                    if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 18199, new Class[]{DictionaryConstructionDetailResponse.ConstructionCraftItem.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mProgressDialog == null) {
                        mProgressDialog = new LoadingProgressDialog(activity);
                    }
                    if (!mProgressDialog.isShowing() && !activity.isFinishing()) {
                        mProgressDialog.show();
                    }
                    // 获取单个工艺的详情数据
                    RetrofitFactory.createRetrofitService(JingGongApiService.class)
                            .getPriceConstructonDetailFloatBase(mConstructionCode, item.code)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse> dictionaryConstructionDetailDialogResponseBaseResultDataInfo, Throwable throwable, LinkCall call) {

                                    if (PatchProxy.proxy(new Object[]{dictionaryConstructionDetailDialogResponseBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 18200, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The loading dialog is dismissed first, so it closes whether
                                    // the popup then opens, a toast shows or the activity has
                                    // gone.
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    if (dictionaryConstructionDetailDialogResponseBaseResultDataInfo != null && dictionaryConstructionDetailDialogResponseBaseResultDataInfo.data != null) {
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        new PriceDictionaryCraftDialog(activity, dictionaryConstructionDetailDialogResponseBaseResultDataInfo.data).show();
                                    } else {
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        ToastUtil2.toast("获取数据失败");
                                    }
                                }
                            });
                });

                // The divider is hidden on the last displayed row, not the last item in the list.
                // With 5 items collapsed to 3, row index 2 is the last displayed row, so it has no
                // divider.
                if (position < getItemCount() - 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18198, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Collapsed, the count is capped at SHOW_COUNT: 5 items give 3, 2 items give 2. When
            // mShowAll is true, 5 items give 5.
            return !mShowAll && data.size() > SHOW_COUNT ? SHOW_COUNT : data.size();
        }

    }

}
