/*
 * Shows a bottom-anchored dialog that lists trade houses for one IM conversation and lets the user
 * send one as a house card. onCreate inflates the layout, applies the window settings from init
 * and wires the dismiss and navigation clicks. It then shows either an empty-state text or a
 * vertical RecyclerView backed by RecyclerviewAdapter. Each row's send button dismisses the dialog
 * and calls ImSchemaUtils.sendHouseInfoCard with the stored convId and that row's image, name and
 * layout summary.
 */
package com.ke.libcore.base.support.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginNavigator;
import com.ke.libcore.base.support.net.bean.myhome.TradeHouseListBean;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class SelectHouseTypeDialog extends Dialog {
    private Context mContext;
    private AutoLayoutRecycleView recyclerView;
    private TextView noDataView, hasDataView;
    /**
     * Kept as the caller's list reference, not copied. It is read once in onCreate to choose
     * between the empty view and the list, and to build the adapter.
     */
    private List<TradeHouseListBean.TradeHouseBean> mList;
    /**
     * Conversation id captured at construction and used, unchanged, by every row's send action.
     */
    private long convId;

    public SelectHouseTypeDialog(Context context, List<TradeHouseListBean.TradeHouseBean> data, long convId) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mList = data;
        this.convId = convId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_im_select_house_type_dialog);
        init();
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        hasDataView = (TextView) findViewById(R.id.tv_has_data);
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the analytics bridge returns 1, the click is consumed and the dialog stays
                // open; any other value lets the dismissal proceed. The same guard precedes every
                // click handler here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();

            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
            }
        });


        findViewById(R.id.add_data_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Calls LoginNavigator.navigateAfterAuth with the fixed argument 2, then
                // dismisses. Nothing here reloads mList, so this dialog does not reflect any house
                // added afterwards.
                LoginNavigator.navigateAfterAuth(mContext, 2);
                dismiss();

            }
        });

        // Both back-press and a tap outside the window close the dialog, in addition to the bg and
        // close views.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recyclerView = (AutoLayoutRecycleView) findViewById(R.id.recyclerView);
        // The layout manager is built from the application context rather than mContext.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(EngineApplication.getInstance());
        ((LinearLayoutManager) linearLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A null or empty list shows only the no-data text. The adapter is never created in that
        // case, so getItemCount's data.size() is only reached with a non-null list.
        if (mList == null || mList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);

            hasDataView.setVisibility(View.GONE);

            recyclerView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);

            hasDataView.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.VISIBLE);
            RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(mContext, mList);
            recyclerviewAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(recyclerviewAdapter);
        }
    }


    /**
     * Makes the window span the full screen width, wrap its content height and sit at the bottom.
     * It also sets zero decor padding and a transparent background so the layout's own drawing
     * reaches the screen edges.
     */
    private void init() {
        Window window = getWindow();
        if (window != null) {
            if (window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private Context context;
        private List<TradeHouseListBean.TradeHouseBean> data;

        public RecyclerviewAdapter(Context context, List<TradeHouseListBean.TradeHouseBean> dataBeans) {
            this.context = context;
            this.data = dataBeans;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.lib_im_select_house_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            // The holder view is hidden on the first row and shown on every other row. Both
            // branches are needed because row views are recycled across positions.
            if (position == 0) {
                viewHolder.holderView.setVisibility(View.GONE);
            } else {
                viewHolder.holderView.setVisibility(View.VISIBLE);
            }
            TradeHouseListBean.TradeHouseBean houseBean = data.get(position);
            // A null entry leaves the recycled row's image, texts and send listener as they were
            // from its previous binding.
            if (houseBean != null) {
                LJImageLoader.with(context).url(houseBean.imageUrl).placeHolder(getContext().getResources().getDrawable(R.drawable.im_no_house_type_default)).into(viewHolder.imageView);
                // Builds the summary from room, parlor and toilet counts plus area. For example,
                // roomCount 3, parlorCount 2, toiletCount 1 and buildArea 89 give "3室2厅1卫 89㎡".
                // The same text is both shown and sent.
                StringBuilder sb = new StringBuilder();
                sb.append(houseBean.roomCount + "室");
                sb.append(houseBean.parlorCount + "厅");
                sb.append(houseBean.toiletCount + "卫");
                sb.append(" " + houseBean.buildArea + "㎡");
                viewHolder.areaView.setText(sb.toString());
                viewHolder.name.setText(houseBean.resblockName);
                viewHolder.sendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        // The dialog is dismissed before the card is sent. The listener sends the
                        // houseBean and sb captured at bind time for this position.
                        dismiss();
                        ImSchemaUtils.sendHouseInfoCard(convId, houseBean.imageUrl,
                                houseBean.resblockName, sb.toString());

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView name;
            private TextView areaView;
            private TextView sendView;
            private View holderView;

            public ViewHolder(View itemView) {
                super(itemView);
                holderView = itemView.findViewById(R.id.holder);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                name = (TextView) itemView.findViewById(R.id.name);
                areaView = (TextView) itemView.findViewById(R.id.area);
                sendView = (TextView) itemView.findViewById(R.id.send);
            }
        }
    }
}
