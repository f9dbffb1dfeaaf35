/*
 * Binds one designer-profile item made of two cards: a service promise card and a service
 * guarantee card. Each card gets a title, a subtitle, an optional tap action and a nested list of
 * entries. Promise entries go into a vertical list through PromiseAdapter, and guarantee entries
 * into a four-column grid through GuaranteeAdapter. Both nested lists pass their touch events on
 * to the card around them. The Context given at construction is shared by the layout managers, the
 * nested adapters and scheme navigation, and layout() names the item layout whose view ids the
 * binder looks up.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductJingGongBean;

import java.util.List;

public class DesignerDetailJingGongWrap extends RecyBaseViewObtion<CompleteProductJingGongBean, BaseViewHolder> {

    /**
     * Kept from the constructor and reused on every bind for layout managers, nested adapters and
     * opening schemes on tap.
     */
    private Context mContext;

    public DesignerDetailJingGongWrap(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CompleteProductJingGongBean data, int position) {
        // A null bean returns before touching any view, so a recycled holder keeps whatever an
        // earlier binding put there.
        if (data == null) {
            return;
        }
        // When servicePromise is null the whole promise card is skipped, leaving its views,
        // listener and nested adapter as a previous binding left them.
        if (data.servicePromise != null) {
            // With a schema the card becomes tappable: a tap posts click event "33081" and then
            // opens the schema, and img_promise is toggled by the same condition in both branches.
            if (!TextUtils.isEmpty(data.servicePromise.schema)) {
                holder.getView(R.id.ll_promise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuleClickEvent("33081")
                                .uicode("designer/profile/app")
                                .action(1)
                                .param("leads_source", "designer/profile/app")
                                .post();
                        // The schema is read from data at tap time, through the bean the listener
                        // captured, not copied at bind time.
                        RouteNavigator.openScheme(mContext, data.servicePromise.schema);
                    }
                });
                holder.setGone(R.id.img_promise, true);
            } else {
                // Clearing the listener matters because holders are recycled; without it a card
                // bound earlier with a schema would still open that old schema.
                holder.getView(R.id.ll_promise).setOnClickListener(null);
                holder.setGone(R.id.img_promise, false);
            }
            // An empty title or subtitle leaves the text from the layout or from the previous
            // binding unchanged.
            if (!TextUtils.isEmpty(data.servicePromise.title)) {
                holder.setText(R.id.promise_title, data.servicePromise.title);
            }
            if (!TextUtils.isEmpty(data.servicePromise.subtitle)) {
                holder.setText(R.id.promise_sub_title, data.servicePromise.subtitle);
            }
            // A fresh layout manager and adapter are created on every bind, and the list comes
            // straight from the bean; a null list shows no rows because getItemCount returns 0.
            RecyclerView promiseRecyclerView = (RecyclerView) holder.getView(R.id.promise_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            promiseRecyclerView.setLayoutManager(linearLayoutManager);
            PromiseAdapter promiseAdapter = new PromiseAdapter(mContext, data.servicePromise.list);
            promiseRecyclerView.setAdapter(promiseAdapter);
            //将列表的触摸事件交给外层容器处理
            promiseRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The card's onTouchEvent result is returned as the listener's result, so when
                    // the card consumes the event the list's own touch handling is skipped.
                    return holder.getView(R.id.ll_promise).onTouchEvent(event);
                }
            });
        }
        // The local copy is used for the bind-time checks, while the tap handler reads
        // data.serviceGuarantee again when it runs.
        final CompleteProductBean.ServiceGuaranteeBean serviceGuarantee = data.serviceGuarantee;
        if (serviceGuarantee != null) {
            if (!TextUtils.isEmpty(serviceGuarantee.schema)) {
                holder.getView(R.id.ll_guarantee).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuleClickEvent("35523")
                                .uicode("designer/profile/app")
                                .action(1)
                                .param("leads_source", "designer/profile/app")
                                .post();
                        RouteNavigator.openScheme(mContext, data.serviceGuarantee.schema);
                    }
                });
            } else {
                // Cleared for the same reason as the promise card: a recycled holder must not keep
                // a previous item's navigation.
                holder.getView(R.id.ll_guarantee).setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(serviceGuarantee.title)) {
                holder.setText(R.id.guarantee_title, serviceGuarantee.title);
            }
            if (!TextUtils.isEmpty(serviceGuarantee.subtitle)) {
                holder.setText(R.id.guarantee_sub_title, serviceGuarantee.subtitle);
            }
            RecyclerView guaranteeRecyclerView = (RecyclerView) holder.getView(R.id.guarantee_recyclerView);
            //设置每行四列的Grid
            guaranteeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // A null guarantee list gives an empty grid, since the adapter reports zero items.
            GuaranteeAdapter guaranteeAdapter = new GuaranteeAdapter(mContext, serviceGuarantee.list);
            guaranteeRecyclerView.setAdapter(guaranteeAdapter);
            //将列表的触摸事件交给外层容器处理
            guaranteeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same forwarding as the promise list, so taps inside the grid can reach the
                    // guarantee card's click listener.
                    return holder.getView(R.id.ll_guarantee).onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Inner adapter for promise rows; it keeps the list reference it is given and reads it on each
     * bind and count.
     */
    public class PromiseAdapter extends RecyclerView.Adapter<PromiseAdapter.ViewHolder> {

        private Context context;
        private List<CompleteProductBean.ServicePromiseBean.PromiseListBean> data;

        public PromiseAdapter(Context context, List<CompleteProductBean.ServicePromiseBean.PromiseListBean> datas) {
            this.context = context;
            this.data = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //绑定ViewHolder和样式文件
            View view = LayoutInflater.from(context).inflate(R.layout.complete_product_promise_item, parent,
                    false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only called for positions below getItemCount, so a null list is never indexed here;
            // a null entry leaves the row as last bound.
            CompleteProductBean.ServicePromiseBean.PromiseListBean item = data.get(position);
            if (item != null) {
                // With no icon no load is started, so a recycled row keeps the previous row's
                // image.
                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(item.icon).into(holder.image);
                }
                // TextView treats null as empty text, so a missing title or info shows blank.
                holder.tvTitle.setText(item.title);
                holder.tvSubtitle.setText(item.info);
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * holder类，相当于listview中getview返回的view
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;
            private TextView tvSubtitle;
            private ImageView image;

            public ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.title);
                tvSubtitle = view.findViewById(R.id.subtitle);
                image = view.findViewById(R.id.image);
            }
        }
    }

    /**
     * Inner adapter for guarantee cells; each cell's width is fixed in code rather than taken from
     * the layout.
     */
    public class GuaranteeAdapter extends RecyclerView.Adapter<GuaranteeAdapter.ViewHolder> {

        private Context context;
        private List<CompleteProductBean.ServiceGuaranteeBean.GuaranteeListBean> data;

        public GuaranteeAdapter(Context context, List<CompleteProductBean.ServiceGuaranteeBean.GuaranteeListBean> datas) {
            this.context = context;
            this.data = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //绑定ViewHolder和样式文件
            View view = LayoutInflater.from(context).inflate(R.layout.complete_product_guarantee_item, parent,
                    false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CompleteProductBean.ServiceGuaranteeBean.GuaranteeListBean item = data.get(position);
            if (item != null) {
                // Width per cell is the screen width minus 56 dp, split evenly among four columns
                // with integer division. For example, on a 1080-pixel screen where dip2px turns 56
                // into 168, margin is 912 and each cell is 228 pixels wide.
                int margin = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 56.0F);
                int itemWidth = margin / 4;

                // The cast relies on the item view having grid layout params, which come from the
                // GridLayoutManager set on this list during bind.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.width = itemWidth;
                holder.itemView.setLayoutParams(layoutParams);

                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(item.icon).into(holder.image);
                }
                // Turns literal backslash-n sequences from the data into real line breaks. A null
                // title shows empty text.
                holder.tvTitle.setText(item.title != null ? item.title.replace("\\n", "\n") : null);
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * holder类，相当于listview中getview返回的view
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;
            private ImageView image;

            public ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.title);
                image = view.findViewById(R.id.image);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.designer_detail_jinggong_wrap;
    }

}
