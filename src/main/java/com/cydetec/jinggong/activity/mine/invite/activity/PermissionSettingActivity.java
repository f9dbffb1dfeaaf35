/*
 * Reads familyUserId from the intent extras, fetches that family member's EditFamilyAuthBean, and
 * shows their name, avatar and a list of rights rows. Tapping a row flips its hasRights between 1
 * and 0 directly on the fetched list objects, which the activity field rightsListBean points to
 * once any row is bound. The confirm button serialises that list to JSON and sends it with
 * familyUserId. On success it shows a toast, sets RESULT_OK only when the launching intent carried
 * PERMISSION_TAG equal to 100, and finishes. The first row cannot be toggled.
 */
package com.cydetec.jinggong.activity.mine.invite.activity;

import android.content.Context;
import android.content.Intent;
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
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.invite.ConfirmFamilyAuthBean;
import com.ke.libcore.support.net.bean.invite.EditFamilyAuthBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.invite.manager.PermissionSettingManager;

import java.util.List;

/**
 * 权限设置
 */
public class PermissionSettingActivity extends BaseActivity {
    private TextView tvName;
    private ImageView ivHeader;
    private String familyUserId;
    private TextView sureBtn;
    private RecyclerView recyclerView;
    /**
     * This is the same list instance as the adapter's data.rightsList, assigned in
     * onBindViewHolder and changed by row taps. It stays null until a row has been bound, and the
     * confirm button does nothing while it is null.
     */
    private List<EditFamilyAuthBean.RightsListBean> rightsListBean;//权限点列表

    /**
     * A caller puts this value under PERMISSION_TAG to receive RESULT_OK after a successful save.
     */
    public static final int PERMISSI_SETTING_REQUEST_CODE = 100;
    public static final String PERMISSION_TAG = "permission";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_setting_activity);
        initView();
        // This must run before requestPermissionSettingData, which sends familyUserId. initView
        // must run before initListener, which uses sureBtn.
        initIntentData();
        requestPermissionSettingData();
        initListener();

    }

    private void initListener(){
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightsListBean == null) {
                    return;
                }
                // The whole list is sent, unchanged entries included, with each hasRights as the
                // taps left it.
                PermissionSettingManager.requestPermissionSuccess(familyUserId, JsonUtils2.toJsonStr(rightsListBean), new PermissionSettingManager.OnPermissionSettingSuccessListener() {
                    @Override
                    public void onPermissionSuccessResponse(BaseResultDataInfo<ConfirmFamilyAuthBean> successBean) {
                        if (successBean != null) {
                            // A save counts as successful only when data is present, data.result
                            // is true and isSuccess holds. Any other case shows the server's
                            // message and the screen stays open.
                            if (successBean.data != null && successBean.data.result && successBean.isSuccess()) {
                                ToastUtil2.toast("修改权限成功");
                                Intent intent = getIntent();
                                if (intent != null){
                                    // The default of -100 can never equal 100. A launch without
                                    // the extra therefore sets no result, and the caller receives
                                    // Android's default RESULT_CANCELED.
                                    int permission = intent.getIntExtra(PERMISSION_TAG,-100);
                                    if (permission == PERMISSI_SETTING_REQUEST_CODE){
                                        setResult(RESULT_OK);
                                    }
                                }

                                finish();
                            } else {
                                ToastUtil2.show(successBean.getMessage());
                            }
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });

    }

    private void initView() {
        tvName = findViewById(R.id.tv_title);// 设置名称
        ivHeader = findViewById(R.id.iv_image);//头像设置
        sureBtn = findViewById(R.id.tv_sure);//确定按钮
        recyclerView = findViewById(R.id.recyclerView_permission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras, familyUserId stays null and is still passed to the fetch.
            familyUserId = getIntent().getExtras().getString("familyUserId");
        }
    }

    // 获取权限数据
    private void requestPermissionSettingData() {
        showLoading();
        PermissionSettingManager.requestPermissionData(familyUserId, new PermissionSettingManager.OnPermissionSettingListener() {

            @Override
            public void onPermissionSettingResponse(BaseResultDataInfo<EditFamilyAuthBean> response) {
                // The loading indicator is hidden first, then the response is handled in the same
                // three cases: null, unsuccessful or missing data, and success.
                hideLoading();
                if (response != null) {
                    if (response.data != null && response.isSuccess()) {
                        bindData(response.data);
                    } else {
                        ToastUtil2.show(response.getMessage());
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }

            }
        });
    }

    private void bindData(EditFamilyAuthBean dataBean) {
        // userInfo is dereferenced without a check, so the response must include it. An empty name
        // or icon leaves the layout's default in place.
        if (!TextUtils.isEmpty(dataBean.userInfo.name)) {
            tvName.setText(dataBean.userInfo.name);
        }
        if (!TextUtils.isEmpty(dataBean.userInfo.icon)) {
            LJImageLoader.with(this).url(dataBean.userInfo.icon).into(ivHeader);
        }
        // The adapter keeps the whole bean. rightsListBean is set only when the first row binds,
        // not here.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, dataBean);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        EditFamilyAuthBean data;
        Context context;

        RecyclerViewAdapter(Context context, EditFamilyAuthBean data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.permission_setting_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Every bind reassigns rightsListBean to the same list reference, so the confirm
            // button and the taps always share one list.
            if (data != null && data.rightsList != null && data.rightsList.get(position) != null) {
                rightsListBean = data.rightsList;
                final EditFamilyAuthBean.RightsListBean beanItem = data.rightsList.get(position);
                if (!TextUtils.isEmpty(beanItem.icon)) {
                    LJImageLoader.with(context).url(beanItem.icon).into(holder.leftIcon);
                }
                if (!TextUtils.isEmpty(beanItem.title)) {
                    holder.title.setText(beanItem.title);
                }
                if (!TextUtils.isEmpty(beanItem.desc)) {
                    holder.subtitle.setText(beanItem.desc);
                }

                // Only the value 1 counts as selected; 0 or any other value shows the unselected
                // icon.
                if (beanItem.hasRights == 1) {
                    holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                } else {
                    holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                }
                holder.itemView.setOnClickListener(v -> {
                    // Row 0 cannot be changed, and tapping it only shows a toast. On any other row
                    // the tap flips the shared entry and updates the icon in place without
                    // rebinding. For example, hasRights 1 becomes 0 and shows unselected, while 0
                    // (or any other value) becomes 1.
                    if (position == 0) {
                        ToastUtil2.toast("查看权限必须选择哦~");
                    } else {
                        if (rightsListBean.get(position).hasRights == 1) {
                            rightsListBean.get(position).hasRights = 0;
                            holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));

                        } else {
                            rightsListBean.get(position).hasRights = 1;
                            holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));

                        }
                    }

                });

            }
        }

        @Override
        public int getItemCount() {
            // data is read without a null check, and a null rightsList gives zero rows.
            return data.rightsList != null ? data.rightsList.size() : 0;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView leftIcon;
            TextView title;
            TextView subtitle;
            ImageView select;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                leftIcon = itemView.findViewById(R.id.left_icon);
                title = itemView.findViewById(R.id.title);
                subtitle = itemView.findViewById(R.id.subtitle);
                select = itemView.findViewById(R.id.right_icon);
            }
        }
    }

}
