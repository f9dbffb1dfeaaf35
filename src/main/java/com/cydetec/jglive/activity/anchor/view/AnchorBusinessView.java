/*
 * Anchor-side overlay for a live broadcast. It inflates its layout, sends clicks to its presenter,
 * and shows what the presenter pushes through the IAnchorBusinessView callbacks: like and viewer
 * counts, elapsed time, caption messages and coupon countdowns. When network data arrives,
 * netDataReturn reads the shared business bean from DataManager. If the status is 3 it hides
 * itself. Otherwise it posts the notice as a caption, applies the permission-driven visibility and
 * picks the label for the open button. showEnterView swaps that button for the timer and the
 * message list, and hideView passes control to the activity's end screen.
 */
package com.cydetec.jglive.activity.anchor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.live.controller.im.entity.RevokeMsg;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.anchor.AnchorActivity;
import com.cydetec.jglive.activity.anchor.presenter.AnchorBusinessPresenter;
import com.cydetec.jglive.activity.base.CaptionAdapter;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.net.api.bean.CouponListBean;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.jglive.view.CouponView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class AnchorBusinessView extends BaseChildView<AnchorBusinessPresenter> implements View.OnClickListener, IAnchorBusinessView {
    /**
     * Caption list, filled through addMsgData and replaceChatData; it stays null until initView
     * binds it.
     */
    private RecyclerView mRecyclview;
    private CaptionAdapter mAdapter;
    private TextView mTvTime;
    private TextView mTvLikeNumber;
    private TextView mTvPersonNumber;
    private TextView mTvBooth;
    private ImageView mImageHeader;
    private ImageView mImageBusiness;
    private ImageView mImageShare;
    private TextView mTvOpen;
    private LinearLayout mLlCoupon;

    public AnchorBusinessView(Context context) {
        super(context);
    }

    public AnchorBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AnchorBusinessPresenter createPresenter() {
        return new AnchorBusinessPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_anchor_business;
    }

    @Override
    public void initView() {
        // Top padding equal to the status bar height keeps the overlay's content below the system
        // status bar.
        setPadding();
        mRecyclview = findViewById(R.id.recycle_list);
        mTvTime = findViewById(R.id.tv_time);
        mTvLikeNumber = findViewById(R.id.tv_like_num);
        mTvPersonNumber = findViewById(R.id.tv_person_num);
        mTvBooth = findViewById(R.id.tv_booth_name);
        mImageHeader = findViewById(R.id.img_header);
        mImageBusiness = findViewById(R.id.img_business);
        mImageShare = findViewById(R.id.img_share);

        mTvOpen = findViewById(R.id.tv_open);
        mLlCoupon = findViewById(R.id.ll_coupon_group);

        initRecycle();
        initClick();
    }

    private void setPadding() {
        setPadding(0, UIUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    private void initRecycle() {
        mAdapter = new CaptionAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end fills items from the bottom, so a short message list sits against
        // the lower edge like a chat.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclview.setLayoutManager(linearLayoutManager);
        mRecyclview.setAdapter(mAdapter);
    }

    private void initClick() {
        mTvOpen.setOnClickListener(this);
        findViewById(R.id.img_switch_camera).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        mImageShare.setOnClickListener(this);
        mImageBusiness.setOnClickListener(this);
        mImageHeader.setOnClickListener(this);
        findViewById(R.id.img_exit).setOnClickListener(this);
    }

    @Override
    public void upLikeNumber(String number) {
        // Fields are null until initView binds them, so a count pushed before that is dropped
        // instead of crashing.
        if (mTvLikeNumber != null) {
            mTvLikeNumber.setText(number);
        }
    }

    @Override
    public void upUserNumber(String number) {
        if (mTvPersonNumber != null) {
            mTvPersonNumber.setText(number);
        }
    }

    //点击开始直播 进入界面
    @Override
    public void showEnterView() {
        findViewById(R.id.tv_open).setVisibility(View.GONE);
        findViewById(R.id.ll_time_group).setVisibility(View.VISIBLE);
        mRecyclview.setVisibility(View.VISIBLE);
    }

    @Override
    public void netDataReturn() {
        super.netDataReturn();
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        if (bean != null) {
            // Status 3 is also the value for which AnchorEndView.show runs, so this overlay
            // becomes invisible and returns before adding the notice or applying permissions.
            if (bean.status == 3) {
                setVisibility(INVISIBLE);
                return;
            }
            if (bean.config != null) {
                // The notice text becomes an ordinary caption item with a fixed title, so it
                // scrolls in the same list as chat messages.
                CaptionItemBean itemBean = new CaptionItemBean("公告", bean.config.noticeBullet);
                addMsgData(itemBean);
            }
            initPermissions(bean);
            setVisibility(VISIBLE);
            // isPublished true selects the start_live text; false selects publish_live.
            mTvOpen.setText(getResources().getString(bean.isPublished ? R.string.start_live : R.string.publish_live));
        }
    }


    //插入数据
    @Override
    public void addMsgData(final CaptionItemBean captionItemBean) {
        if (captionItemBean != null && mAdapter != null && mRecyclview != null) {
            mAdapter.addData(captionItemBean);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclview.getLayoutManager();
            // Scrolls so the newest item is the last one visible; with 5 items it scrolls to index
            // 4 with no offset.
            linearLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 0);
        }
    }

    /**
     * 删除消息
     *
     * @param ids
     */
    @Override
    public void removeMsgData(final List<RevokeMsg.MsgId> ids) {
        if (mAdapter != null) {
            mAdapter.removeItem(ids);
        }
    }

    /**
     * 返回列表
     */
    @Override
    public void backToList() {
        // Both the router callback and the business bean are required; if either is missing,
        // nothing happens.
        if (DecorateCallBackManager.getInstance().getRouterMethod() == null || DataManager.getInstance().getBusinessBean() == null) {
            return;
        }
        // The bean's listSchema is the route target; the first and last arguments are fixed as
        // null and an empty string.
        DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(null, DataManager
                .getInstance().getBusinessBean().listSchema, getContext(), "");
    }

    //显示红包
    @Override
    public void showCouponView(List<CouponListBean> couponListBeans) {
        if (couponListBeans == null) {
            return;
        }
        // The presenter builds the coupon views and adds them into mLlCoupon; a null list adds
        // nothing.
        mPresenter.addCouponView(couponListBeans, mLlCoupon, getContext());
    }

    //更新红包
    @Override
    public synchronized void upCouponView(int time, int id) {
        for (int i = 0; i < mLlCoupon.getChildCount(); i++) {
            if (mLlCoupon.getChildAt(i) == null || !(mLlCoupon.getChildAt(i) instanceof CouponView)) {
                return;
            }
            CouponView coupon = (CouponView) mLlCoupon.getChildAt(i);
            //判断是否是同一个红包
            if (coupon.checkId(id)) {
                if (time < 0) {
                    mLlCoupon.removeView(coupon);
                } else {
                    coupon.upTime(time);
                }
            }
        }
    }

    @Override
    public void replaceChatData(List<CaptionItemBean> list) {
        // A null or empty list leaves the current messages as they are; it does not clear them.
        if (list == null || list.size() == 0) {
            return;
        }
        if (mAdapter != null && mRecyclview != null) {
            mAdapter.replaceData(list);
        }
    }

    /**
     * Each permission block sets the visibility of its own control. If permissions is null, no
     * control changes and the layout defaults remain. A null statisticsInfo also leaves its row
     * unchanged, while a null booth, products or share block hides that control.
     */
    private void initPermissions(LiveBusinessBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.permissions != null) {
            if (bean.permissions.booth != null) {
                findViewById(R.id.rl_booth).setVisibility(bean.permissions.booth.display ? VISIBLE : GONE);
                // The icon and title load even when display is false, so they are ready if the
                // booth is shown later.
                LJImageLoader.with(getContext()).url(bean.permissions.booth.icon).asCircle().into(mImageHeader);
                mTvBooth.setText(bean.permissions.booth.title);
            } else {
                findViewById(R.id.rl_booth).setVisibility(GONE);
            }
            if (bean.permissions.statisticsInfo != null) {
                findViewById(R.id.ll_number_show).setVisibility(bean.permissions.statisticsInfo.display ? VISIBLE : GONE);
            }
            if (bean.permissions.products != null) {
                mImageBusiness.setVisibility(bean.permissions.products.display ? VISIBLE : GONE);
                LJImageLoader.with(getContext()).url(bean.permissions.products.icon).asCircle().into(mImageBusiness);
            } else {
                mImageBusiness.setVisibility(GONE);
            }
            if (bean.permissions.share != null) {
                mImageShare.setVisibility(bean.permissions.share.display ? VISIBLE : GONE);
            } else {
                mImageShare.setVisibility(GONE);
            }
            // Unlike the other blocks, display here is compared with 1, and the click listener is
            // attached only when the coupon button is shown.
            if (bean.permissions.couponInfo4anchor != null && bean.permissions.couponInfo4anchor.display == 1) {
                findViewById(R.id.img_coupon).setVisibility(VISIBLE);
                findViewById(R.id.img_coupon).setOnClickListener(this);
            } else {
                findViewById(R.id.img_coupon).setVisibility(GONE);
            }
        }
    }

    /**
     * 更新直播时长
     *
     * @param during 时长文本
     */
    @Override
    public void upLiveTime(String during) {
        if (mTvTime != null) {
            mTvTime.setText(during);
        }
    }

    @Override
    public void hideView() {
        setVisibility(View.GONE);
        // The end screen is shown only when this view is hosted by an AnchorActivity; otherwise
        // the view simply disappears.
        if (getContext() instanceof AnchorActivity) {
            ((AnchorActivity) getContext()).showEndView();
        }

    }

    @Override
    public void onClick(View v) {
        // A return of 1 from the analytics bridge consumes the click; with no presenter, clicks
        // are also ignored.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // Dispatches by view id; the coupon button reaches this branch only if initPermissions
        // attached the listener.
        if (v.getId() == R.id.tv_open) {
            mPresenter.enterRoom();
        } else if (v.getId() == R.id.img_switch_camera) {
            mPresenter.switchCamera();
        } else if (v.getId() == R.id.img_share) {
            mPresenter.share(v, getContext());
        } else if (v.getId() == R.id.img_exit) {
            mPresenter.exit(getContext());
        } else if (v.getId() == R.id.img_business) {
            mPresenter.showBusiness(getContext(), mImageBusiness);
        } else if (v.getId() == R.id.img_header) {
            mPresenter.showDesignerInfo(getContext(), mImageHeader);
        } else if (v.getId() == R.id.img_coupon) {
            mPresenter.showCouponDialog(getContext());
        }
    }
}
