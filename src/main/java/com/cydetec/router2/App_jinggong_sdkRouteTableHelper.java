package com.cydetec.router2;

import com.cydetec.jinggong.sdk.activity.admin.AdminActivity;
import com.cydetec.jinggong.sdk.activity.archive.contractlist.ArchiveContractListActivity;
import com.cydetec.jinggong.sdk.activity.authorize.AuthorizeHouseStartActivity;
import com.cydetec.jinggong.sdk.activity.beiwoknow.BeiwoKnowActivity;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.BeiwoMaterialActivity;
import com.cydetec.jinggong.sdk.activity.completeproduct.CompleteProductActivity;
import com.cydetec.jinggong.sdk.activity.decoratearchive.DecorateArchiveActivity;
import com.cydetec.jinggong.sdk.activity.demandlist.DemandListActivity;
import com.cydetec.jinggong.sdk.activity.designerdetail.DesignerDetailActivity;
import com.cydetec.jinggong.sdk.activity.designforme.DesignForMeActivity;
import com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity;
import com.cydetec.jinggong.sdk.activity.designplan.DesignPlanActivity;
import com.cydetec.jinggong.sdk.activity.explorationtable.ExplorationTableActivity;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.ClassicFrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.ClassicFrameListActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.SameFrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.SimilarFrameActivity;
import com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeActivity;
import com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity;
import com.cydetec.jinggong.sdk.activity.invitationarrival.InvitationArrivalActivity;
import com.cydetec.jinggong.sdk.activity.live.DeracoteLiveActivity;
import com.cydetec.jinggong.sdk.activity.live.detail.LiveDetailActivity;
import com.cydetec.jinggong.sdk.activity.live.houseanalyze.HouseAnalyzeActivity;
import com.cydetec.jinggong.sdk.activity.livesite.ConstructionLiveListActivity;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.im.IMCommentActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam.MyConstructionTeamActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.MaintenanceIndexActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.sitlog.SiteLogActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.video.NewHouseVideoActivity;
import com.cydetec.jinggong.sdk.activity.map.NewMapNearbyActivity;
import com.cydetec.jinggong.sdk.activity.mine.aboutus.AboutUsActivity;
import com.cydetec.jinggong.sdk.activity.mine.bill.BillWaterActivity;
import com.cydetec.jinggong.sdk.activity.mine.bill.NewBillActivity;
import com.cydetec.jinggong.sdk.activity.mine.certification.CertificationActivity;
import com.cydetec.jinggong.sdk.activity.mine.certification.CertificationResultActivity;
import com.cydetec.jinggong.sdk.activity.mine.edit.EditUserInfoActivity;
import com.cydetec.jinggong.sdk.activity.mine.edit.EditUserNameActivity;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.ChoiceSiteListActivity;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.InviteFamilyDetailActivity;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.InviteFamilyShareActivity;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.MyConstructionActivity;
import com.cydetec.jinggong.sdk.activity.mine.invoice.InvoiceActivity;
import com.cydetec.jinggong.sdk.activity.mine.setting.SettingActivity;
import com.cydetec.jinggong.sdk.activity.mycontract.MyContractActivity;
import com.cydetec.jinggong.sdk.activity.mycontractdetail.MyContractDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.activity.CaseDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.inspiration.InspirationActivity;
import com.cydetec.jinggong.sdk.activity.picture.piclist.activity.PicListActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.PriceDictionaryAfterSaleActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.PersonalizedConstructionActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.DictionaryConstructionDetailActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.PriceComboMaterialActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.PriceSearchActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.PriceSearchResultActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.PriceTopicActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.DictionaryTopTenListActivity;
import com.cydetec.jinggong.sdk.activity.quotation.QuotationActivity;
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyHomeActivity;
import com.cydetec.jinggong.sdk.activity.repair.aftersaleresult.AfterSaleResultActivity;
import com.cydetec.jinggong.sdk.activity.repair.neworder.CreateRepairOrderActivity;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.SceneShopListActivity;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.SceneShoppingDetailActivity;
import com.cydetec.jinggong.sdk.activity.schedule.ScheduleActivity;
import com.cydetec.jinggong.sdk.activity.search.activity.SearchHomeActivity;
import com.cydetec.jinggong.sdk.activity.search.activity.SearchResultActivity;
import com.cydetec.jinggong.sdk.activity.styletest.element.StyleTestElementActivity;
import com.cydetec.jinggong.sdk.activity.styletest.guide.StyleTestGuideActivity;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.StyleTestActivity;
import com.cydetec.jinggong.sdk.activity.styletest.result.StyleTestResultActivity;
import com.cydetec.jinggong.sdk.activity.technology.JingGongTechnologyActivity;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.activity.VideoDetailActivity;
import com.cydetec.jinggong.sdk.multiunit.style.SelectStyleActivity;
import com.cydetec.jinggong.sdk.router.AppRouteMethod;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

/**
 * Both helpers in this package implement RouteTableHelper with the same single fillMapping method,
 * each adding its own module's keys to the table it is handed.
 */
public class App_jinggong_sdkRouteTableHelper implements RouteTableHelper {
    /**
     * Hot-patch hook read by PatchProxy.proxy at the top of fillMapping; being public and static,
     * it can be set from outside without any instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable mapping) {
        // When PatchProxy reports the call as supported, the patched code has handled it and this
        // return skips every insert below, including the reflective lookup. The Class array names
        // the single RouteTable parameter and Void.TYPE the void return, so both must change if
        // the method's signature ever does.
        if (PatchProxy.proxy(new Object[]{mapping}, this, changeQuickRedirect, false, 21499, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each insert keys the table on the full URI text. No key in this method appears twice, so
        // the order of the calls does not decide which class wins. Some keys are prefixes of
        // others, for example decorate/bill and decorate/bill/invoice/list, or decorate/style/test
        // and its guide and result pages. These stay distinct routes only as long as lookup
        // compares whole strings.
        mapping.insert("beikejinggong://decorate/search/home", SearchHomeActivity.class);
        // Not every key sits under decorate/: this one, more/case/list, construction/manage,
        // complete/product, invite/family, invite/family/share, exchange/construction and the two
        // classic_frame_collection keys hang directly off the scheme. Moving one of them under
        // decorate/ changes the URI every caller has to send.
        mapping.insert("beikejinggong://similar/frame/list", SimilarFrameActivity.class);
        mapping.insert("beikejinggong://decorate/bill", NewBillActivity.class);
        // The key text and the target class name do not line up here, as also for
        // exchange/construction below; the mapping alone decides which class a URI opens, so
        // renaming either side does not update the other.
        mapping.insert("beikejinggong://more/case/list", SameFrameDetailActivity.class);
        mapping.insert("beikejinggong://decorate/aboutus", AboutUsActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/search", PriceSearchActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/materials/list", PriceComboMaterialActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/aftersale/maintenance", PriceDictionaryAfterSaleActivity.class);
        // This is the DesignPlanActivity imported from the designplan package. The
        // decorate/design/plan route further down opens a different class with the same simple
        // name, which is why that line spells out its full package.
        mapping.insert("beikejinggong://decorate/designer/plan/detail", DesignPlanActivity.class);
        mapping.insert("beikejinggong://construction/manage", MyConstructionActivity.class);
        mapping.insert("beikejinggong://complete/product", CompleteProductActivity.class);
        mapping.insert("beikejinggong://decorate/water_bill", BillWaterActivity.class);
        mapping.insert("beikejinggong://decorate/chat/detail", ChatDetailActivity.class);
        mapping.insert("beikejinggong://decorate/sepcial/subject/list", StyleTestElementActivity.class);
        mapping.insert("beikejinggong://decorate/proposal/mine_design", MineDesignRequireActivity.class);
        mapping.insert("beikejinggong://decorate/bill/invoice/list", InvoiceActivity.class);
        mapping.insert("beikejinggong://decorate/repair/result", AfterSaleResultActivity.class);
        mapping.insert("beikejinggong://decorate/setting", SettingActivity.class);
        mapping.insert("beikejinggong://decorate/sitelog", SiteLogActivity.class);
        mapping.insert("beikejinggong://decorate/invitationarrival", InvitationArrivalActivity.class);
        mapping.insert("beikejinggong://decorate/case/detail", CaseDetailActivity.class);
        mapping.insert("beikejinggong://decorate/video/detail", VideoDetailActivity.class);
        mapping.insert("beikejinggong://decorate/proposal/apply", DesignForMeActivity.class);
        mapping.insert("beikejinggong://decorate/style/test/result", StyleTestResultActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/home", PriceDictionaryHomeActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/construction/detail", DictionaryConstructionDetailActivity.class);
        mapping.insert("beikejinggong://decorate/certification/home", CertificationActivity.class);
        mapping.insert("beikejinggong://decorate/inspiration/tab", InspirationActivity.class);
        mapping.insert("beikejinggong://decorate/new/schedule/list", ScheduleActivity.class);
        mapping.insert("beikejinggong://invite/family/share", InviteFamilyShareActivity.class);
        mapping.insert("beikejinggong://decorate/frame/detail", FrameDetailActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/topics", PriceTopicActivity.class);
        mapping.insert("beikejinggong://decorate/map/nearby", NewMapNearbyActivity.class);
        mapping.insert("beikejinggong://decorate/house/authorize", AuthorizeHouseStartActivity.class);
        mapping.insert("beikejinggong://decorate/photo/list", PicListActivity.class);
        mapping.insert("beikejinggong://decorate/construction/live/cloud/detail", LiveDetailActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/personalized/construction", PersonalizedConstructionActivity.class);
        mapping.insert("beikejinggong://decorate/my/contract/detail", MyContractDetailActivity.class);
        mapping.insert("beikejinggong://exchange/construction", ChoiceSiteListActivity.class);
        mapping.insert("beikejinggong://decorate/search/result", SearchResultActivity.class);
        mapping.insert("beikejinggong://decorate/ending/maintenance/home", MaintenanceIndexActivity.class);
        mapping.insert("beikejinggong://decorate/style/test/guide", StyleTestGuideActivity.class);
        mapping.insert("beikejinggong://classic_frame_collection/detail", ClassicFrameDetailActivity.class);
        mapping.insert("beikejinggong://decorate/superadmin", AdminActivity.class);
        mapping.insert("beikejinggong://decorate/archives/detail", DecorateArchiveActivity.class);
        mapping.insert("beikejinggong://decorate/repair/home", AfterSaleWarrantyHomeActivity.class);
        mapping.insert("beikejinggong://decorate/material/classify", BeiwoMaterialActivity.class);
        mapping.insert("beikejinggong://decorate/my/construction/team", MyConstructionTeamActivity.class);
        mapping.insert("beikejinggong://decorate/estimate/quotation", QuotationActivity.class);
        mapping.insert("beikejinggong://decorate/map/construction/live/list", ConstructionLiveListActivity.class);
        mapping.insert("beikejinggong://decorate/exploration/table", ExplorationTableActivity.class);
        mapping.insert("beikejinggong://decorate/findstylebyhuxing", FrameHomeActivity.class);
        mapping.insert("beikejinggong://decorate/demand/list", DemandListActivity.class);
        mapping.insert("beikejinggong://decorate/contract/list", ArchiveContractListActivity.class);
        mapping.insert("beikejinggong://decorate/my/contract", MyContractActivity.class);
        mapping.insert("beikejinggong://decorate/beiwo/know", BeiwoKnowActivity.class);
        mapping.insert("beikejinggong://decorate/user/edit", EditUserInfoActivity.class);
        mapping.insert("beikejinggong://decorate/newhouse/video/detail", NewHouseVideoActivity.class);
        mapping.insert("beikejinggong://decorate/liveroom/watcher", DeracoteLiveActivity.class);
        mapping.insert("beikejinggong://decorate/photo/detail", ImgDetailActivity.class);
        mapping.insert("beikejinggong://invite/family", InviteFamilyDetailActivity.class);
        mapping.insert("beikejinggong://decorate/selectstyle", SelectStyleActivity.class);
        mapping.insert("beikejinggong://decorate/im/comment", IMCommentActivity.class);
        mapping.insert("beikejinggong://decorate/certification/result", CertificationResultActivity.class);
        mapping.insert("beikejinggong://decorate/style/test", StyleTestActivity.class);
        mapping.insert("beikejinggong://decorate/home/tab", MainActivity.class);
        mapping.insert("beikejinggong://decorate/liveroom/frame/analyze", HouseAnalyzeActivity.class);
        // The package prefix is required because the simple name DesignPlanActivity already refers
        // to the designplan class imported for decorate/designer/plan/detail. Dropping the prefix
        // would still compile but would silently bind this key to that other screen.
        mapping.insert("beikejinggong://decorate/design/plan", com.cydetec.jinggong.sdk.activity.main.newhouse.designplan.DesignPlanActivity.class);
        mapping.insert("beikejinggong://decorate/price/dictionary/construction/rank", DictionaryTopTenListActivity.class);
        mapping.insert("beikejinggong://decorate/jinggong/technology", JingGongTechnologyActivity.class);
        mapping.insert("beikejinggong://decorate/sceneshopping/detail", SceneShoppingDetailActivity.class);
        mapping.insert("beikejinggong://decorate/designer/detail", DesignerDetailActivity.class);
        mapping.insert("beikejinggong://classic_frame_collection/index", ClassicFrameListActivity.class);
        mapping.insert("beikejinggong://decorate/price/search/result", PriceSearchResultActivity.class);
        mapping.insert("beikejinggong://decorate/sceneshopping/list", SceneShopListActivity.class);
        mapping.insert("beikejinggong://decorate/repair/report", CreateRepairOrderActivity.class);
        mapping.insert("beikejinggong://decorate/username/edit", EditUserNameActivity.class);
        // Routes handled by static methods are registered by looking the methods up by name.
        for (Method method : AppRouteMethod.class.getDeclaredMethods()) {
            // getDeclaredMethods returns every method AppRouteMethod itself declares, of any
            // visibility, in no guaranteed order. Inherited methods are not seen. Matching is by
            // name alone, so if the class declares overloads of either name, each overload is
            // passed to insert under the same key in turn.
            String methodName = method.getName();
            // Names are compared exactly. If openLiveSchema or openOcrCardPage is renamed or
            // removed in AppRouteMethod, its route simply stops being registered, because nothing
            // here reports a name that was not found.
            if (methodName.equals("openLiveSchema")) {
                // Unlike every other key in this method, this one is a bare name with no scheme or
                // path. It is found only when a caller asks for exactly this string.
                mapping.insert("jg_live_router_schema", method);
            } else if (methodName.equals("openOcrCardPage")) {
                // Here insert receives a Method rather than a Class, so the take/photo key is
                // stored with a handler method in place of a screen class, unlike the neighbouring
                // decorate/ routes.
                mapping.insert("beikejinggong://decorate/take/photo", method);
            }
        }
    }
}
