/*
 * Binds the profile header row from the signed-in user's details held by LoginManager: the name,
 * description, identity logo and avatar. Every bind runs upLoginView again, so the row always
 * shows the current login state. The designer and homeowner branches call resetNameMaxWidth so
 * that the name and the logo share one row. A click posts an analytics event, then starts login or
 * opens the profile edit route, depending on whether a user id exists at click time.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineHeaderWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are compared with UserDetailBean.identity through TextUtils.equals, so a match must be
     * exact and is case-sensitive.
     */
    private static final String TYPE_DESIGNER = "designer";
    private static final String TYPE_CUSTOMER = "customer";
    private static final String TYPE_HOMEOWNER = "homeowner";


    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, BaseItemDto baseItemDto, int position) {
        // When an installed Robust patch handles the call, isSupported is true and the body below
        // is skipped. The guards in the methods that follow work the same way.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, baseItemDto, new Integer(position)}, this, changeQuickRedirect, false, 15720, new Class[]{BaseViewHolder.class, BaseItemDto.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        upLoginView(baseViewHolder, baseItemDto);
    }

    private void upLoginView(BaseViewHolder baseViewHolder, BaseItemDto baseItemDto) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, baseItemDto}, this, changeQuickRedirect, false, 15721, new Class[]{BaseViewHolder.class, BaseItemDto.class}, Void.TYPE).isSupported) {
            return;
        }
        final UserDetailBean userDetail = LoginManager.getInstance().getUserDetail();
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView textDesc = (TextView) baseViewHolder.getView(R.id.tv_desc);
        ImageView identifyLogo = (ImageView) baseViewHolder.getView(R.id.tv_identify_logo);
        final ImageView imgHead = (ImageView) baseViewHolder.getView(R.id.img_header);
        // The avatar's top margin is the status bar height plus 40dp. For example, a 72px status
        // bar and 40dp converting to 120px give a margin of 192px.
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        RelativeLayout.LayoutParams imgHeadParams = (RelativeLayout.LayoutParams) imgHead.getLayoutParams();
        imgHeadParams.topMargin = statusBarHeight + PackageUtil.dp2px(context, 40.0F);
        imgHead.setLayoutParams(imgHeadParams);
        if (!LoginManager.getInstance().hasUserId()) {
            textView.setText(R.string.mine_name_unsigned);
            textDesc.setText(R.string.mine_desc_signed);
            identifyLogo.setVisibility(View.GONE);
            // The default image replaces any avatar left on this reused view by an earlier bind.
            imgHead.setImageResource(R.drawable.mine_default_header);
        } else {
            textView.setText(userDetail.displayName);
            // Designers get a 60dp logo slot, so the name is capped at the screen width minus
            // 225dp (60 + 165).
            if (TextUtils.equals(userDetail.identity, TYPE_DESIGNER)) {
                identifyLogo.setVisibility(View.VISIBLE);
                textDesc.setText(userDetail.signature);
                resetNameMaxWidth(userDetail.identityLogo, 60, identifyLogo, textView);
            } else if (TextUtils.equals(userDetail.identity, TYPE_CUSTOMER)) {
                // Customers have no logo, so the name is capped at the screen width minus a fixed
                // 105dp. On a 360dp-wide screen that leaves up to 255dp for the name.
                identifyLogo.setVisibility(View.GONE);
                textDesc.setText(R.string.mine_edit);
                textView.setMaxWidth(DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 105.0F));
            } else if (TextUtils.equals(userDetail.identity, TYPE_HOMEOWNER)) {
                // Homeowners get a 50dp logo slot, which caps the name at the screen width minus
                // 215dp. Any identity other than these three changes only the name text.
                identifyLogo.setVisibility(View.VISIBLE);
                textDesc.setText(R.string.mine_edit);
                resetNameMaxWidth(userDetail.identityLogo, 50, identifyLogo, textView);
            }
        }
        // The avatar loads as a circle only when the details carry a non-empty URL. Otherwise the
        // image set above stays.
        if (userDetail != null && !TextUtils.isEmpty(userDetail.avatar)) {
            LJImageLoader.with(MyApplication.getInstance()).url(userDetail.avatar).asCircle().into(imgHead);
        }
        // The listener is replaced on every bind. It checks hasUserId when clicked, not the state
        // seen while binding, so a login after the bind changes what the click does.
        baseViewHolder.getView(R.id.rl_user).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15723, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If the analytics bridge returns 1, the click stops here, before any event or
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (!LoginManager.getInstance().hasUserId()) {
                    new ModuleClickEvent("32377")
                            .uicode("personal/page")
                            .post();
                    OneLoginHelper2.startLogin(context);
                } else {
                    new ModuleClickEvent("32404")
                            .uicode("personal/page")
                            .post();
                    Router.create("beikejinggong://decorate/user/edit").navigate(MyApplication.getInstance());
                }

            }
        });
    }

    /**
     * Sets the logo width to logoWidthDp and caps the name at the screen width minus (logoWidthDp
     * + 165)dp, then loads url into the logo. For example, 60 leaves the screen width minus 225dp
     * for the name. If either view is null, nothing happens.
     */
    private void resetNameMaxWidth(String url, int logoWidthDp, ImageView logo, TextView textView) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(logoWidthDp), logo, textView}, this, changeQuickRedirect, false, 15722, new Class[]{String.class, Integer.TYPE, ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logo != null && textView != null) {
            ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
            layoutParams.width = AppContextUtils.dip2px(MyApplication.getInstance(), logoWidthDp);
            logo.setLayoutParams(layoutParams);
            textView.setMaxWidth(DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), logoWidthDp + 165));
            LJImageLoader.with(MyApplication.getInstance()).url(url).into(logo);

        }
    }

    /**
     * The layout returned here must contain every view id that upLoginView looks up.
     */
    @Override
    public int layout() {
        return R.layout.mine_header_wrap;
    }
}
