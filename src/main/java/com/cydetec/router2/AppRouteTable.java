/*
 * Registers the app module's route URIs, each mapped to the activity class it opens.
 * getClassMapping writes into the caller's map, and getMethodMapping adds nothing, so this module
 * exposes only activity routes.
 */
package com.cydetec.router2;

import com.cydetec.jinggong.activity.authorize.AuthorizeHouseStartActivity;
import com.cydetec.jinggong.activity.designforme.DesignForMeActivity;
import com.cydetec.jinggong.activity.im.ChatDetailActivity;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.cydetec.jinggong.activity.main.im.IMCommentActivity;
import com.cydetec.jinggong.activity.mine.aboutus.AboutUsActivity;
import com.cydetec.jinggong.activity.mine.bill.BillActivity;
import com.cydetec.jinggong.activity.mine.edit.EditUserInfoActivity;
import com.cydetec.jinggong.activity.mine.edit.EditUserNameActivity;
import com.cydetec.jinggong.activity.mine.setting.SettingActivity;
import com.cydetec.jinggong.activity.photo.PhotoTagViewerActivity;
import com.cydetec.jinggong.activity.photo.PhotoViewerActivity;
import com.cydetec.jinggong.activity.picture.casedetail.activity.CaseDetailActivity;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.activity.picture.inspiration.InspirationActivity;
import com.cydetec.jinggong.activity.picture.piclist.activity.PicListActivity;
import com.cydetec.jinggong.activity.schedule.ScheduleActivity;
import com.cydetec.jinggong.activity.search.activity.SearchHomeActivity;
import com.cydetec.jinggong.activity.search.activity.SearchResultActivity;
import com.cydetec.jinggong.debug.InnerTestActivity;
import com.cydetec.jinggong.multiunit.style.SelectStyleActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class AppRouteTable implements RouteTable {

    @Override
    public void getClassMapping(Map<String, Class<?>> res) {
        // Route to the in-app test screen in the debug package.
        res.put("beikejinggong://decorate/debugview", InnerTestActivity.class);
        res.put("beikejinggong://decorate/bill", BillActivity.class);
        res.put("beikejinggong://decorate/search/home", SearchHomeActivity.class);
        res.put("beikejinggong://decorate/proposal/apply", DesignForMeActivity.class);
        res.put("beikejinggong://decorate/chat/detail", ChatDetailActivity.class);
        res.put("beikejinggong://decorate/photo/list", PicListActivity.class);
        res.put("beikejinggong://decorate/aboutus", AboutUsActivity.class);
        res.put("beikejinggong://decorate/schedule/list", ScheduleActivity.class);
        res.put("beikejinggong://decorate/user/edit", EditUserInfoActivity.class);
        res.put("beikejinggong://decorate/setting", SettingActivity.class);
        res.put("beikejinggong://decorate/photo/detail", ImgDetailActivity.class);
        res.put("beikejinggong://decorate/search/result", SearchResultActivity.class);
        // Same string as the @Route annotation on PhotoTagViewerActivity.
        res.put("beikejinggong://photobrowser/tag", PhotoTagViewerActivity.class);
        res.put("beikejinggong://decorate/im/comment", IMCommentActivity.class);
        res.put("beikejinggong://decorate/home/tab", MainActivity.class);
        res.put("beikejinggong://decorate/inspiration/tab", InspirationActivity.class);
        res.put("beikejinggong://decorate/house/authorize", AuthorizeHouseStartActivity.class);
        res.put("beikejinggong://decorate/selectstyle", SelectStyleActivity.class);
        // Same string as the @Route annotation on PhotoViewerActivity.
        res.put("beikejinggong://photobrowser/multiple", PhotoViewerActivity.class);
        res.put("beikejinggong://decorate/case/detail", CaseDetailActivity.class);
        res.put("beikejinggong://decorate/username/edit", EditUserNameActivity.class);
    }

    /**
     * Left empty; routes in this table only open activities.
     */
    @Override
    public void getMethodMapping(Map<String, Method> res) {
    }

}
