/*
 * Fetches a MyConstructionBean through MyConstructionManager and shows its list as a vertical list
 * of rows, each with an icon and a text. A loading indicator stays up from the request until the
 * callback arrives. Tapping a row routes to that row's schema with request code 10. When the
 * opened screen comes back with RESULT_OK, onActivityResult runs the same request again, and a
 * brand-new adapter replaces the old one. A null response shows a generic error toast, and an
 * unsuccessful one shows the server's message.
 */
package com.cydetec.jinggong.activity.mine.invite.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.invite.MyConstructionBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.invite.manager.MyConstructionManager;
import com.cydetec.router2.Router;

public class MyConstructionActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_construction_activity);
        // initView must run before requestData, because bindData writes into the recyclerView
        // field that initView assigns.
        initView();
        requestData();

    }


    @SuppressLint("WrongConstant")
    private void initView(){
       recyclerView = findViewById(R.id.recyclerView_construction);
       // The layout manager is built with the application context rather than the activity.
       LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


    }


    private void requestData(){
        showLoading();
        // The callback hides the loading indicator before it branches. A null response shows the
        // generic string. A missing data field or a false isSuccess shows the server's message.
        // Only a successful response with data reaches bindData.
        MyConstructionManager.getMyConstructionData(new MyConstructionManager.OnMyConstructionListener() {
            @Override
            public void onMyConstructionResponse(BaseResultDataInfo<MyConstructionBean> baseResultDataInfo) {
                hideLoading();
                if (baseResultDataInfo != null) {
                    if (baseResultDataInfo.data != null && baseResultDataInfo.isSuccess()) {
                        bindData(baseResultDataInfo.data);

                    } else {
                        ToastUtil2.show(baseResultDataInfo.getMessage());
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Each successful response builds a new adapter, so a reload swaps out the whole list rather
     * than updating single rows. A null bean leaves the current adapter in place.
     */
    private void bindData(MyConstructionBean bean){
        if (bean!=null){
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(this,bean);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code each row passes to the router. Results from any other request
        // code, or any result other than RESULT_OK, cause no reload.
        if (requestCode == 10 && resultCode == RESULT_OK){
            requestData();
        }
    }

    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{

        private Context context;
        private MyConstructionBean bean;
        RecyclerViewAdapter(Context context, MyConstructionBean bean){
            this.context = context;
            this.bean = bean;
        }

        @NonNull
        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_construction_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // A null list or a null entry at this position binds nothing, so the holder keeps
            // whatever it showed last.
            if (bean != null && bean.list != null&&bean.list.get(position)!=null){
                final MyConstructionBean.ListBean itemBean = bean.list.get(position);
                // With an empty icon the loader is not called and the layout's default image
                // is restored.
                if (!TextUtils.isEmpty(itemBean.icon)){
                    LJImageLoader.with(context).url(itemBean.icon).into(holder.icon);
                } else {
                    holder.icon.setImageDrawable(holder.defaultIcon);
                }
                holder.title.setText(itemBean.text);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "form" extra and the request code are both 10. The request code is
                        // the value onActivityResult checks before it reloads.
                        Router.create(itemBean.schema)
                                .with("form", 10)
                                .requestCode(10)
                                .navigate(context);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows. The bean itself is not checked here; bindData only
            // creates the adapter with a non-null bean.
            return bean.list!=null?bean.list.size():0;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView icon;
            private TextView title;
            private Drawable defaultIcon;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                // The layout's own drawable is captured before any image loads. This lets a
                // recycled holder that earlier showed a loaded icon be reset when its new row has
                // no icon.
                defaultIcon = icon.getDrawable();
                title = itemView.findViewById(R.id.title);
            }
        }
    }
}
