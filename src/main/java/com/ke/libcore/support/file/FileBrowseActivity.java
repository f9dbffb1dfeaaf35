/*
 * Shows a remote PDF or Excel file in the matching viewer. initIntent reads the intent extras
 * (share scheme, bottom text and scheme, title, url and a JSON "param" string), picks the viewer
 * from the URL suffix, and hands that viewer to a FileDownloadPresenter, which downloads and
 * renders the file. onCreate finds the views before calling initIntent because initIntent writes
 * to them, and onNewIntent runs initIntent again for a new intent. The tracking fields parsed from
 * "param" are used only when sourcePage equals PAGE_CONTRACT. The activity registers on the event
 * bus in onCreate and unregisters in onDestroy, so a HideFileBottomEvent can hide the bottom bar
 * while the page is alive.
 */
package com.ke.libcore.support.file;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.reflect.TypeToken;
import com.ke.libcore.R;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.HideFileBottomEvent;
import com.ke.libcore.support.excel.ExcelPresenter;
import com.ke.libcore.support.excel.ExcelView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileBrowseActivity extends EngineBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PDF文件展示界面
     */
    private PDFView pdfView;

    /**
     * excel表格展示的view
     */
    private ExcelView excelView;

    /**
     * Viewer kind chosen from the URL suffix in initIntent: 0 means none, 1 means PDF and 2 means
     * Excel. It is reset to 0 on every initIntent.
     */
    private int type;

    /**
     * Rebuilt on each initIntent and left null when type stays 0, so an unsupported URL starts no
     * download.
     */
    private FileDownloadPresenter mPresenter;

    private ImageView mShareView;

    private TextView mBottom;

    /**
     * Route opened by the share icon; whether it is empty also decides if the icon is shown at
     * all.
     */
    private String mShareSchema;

    /**
     * Route opened by the bottom text. The bottom group is shown only when both this and the
     * bottom text are non-empty.
     */
    private String mBottomSchema;

    /**
     * 来源页面
     */
    private String mSourcePage;

    /**
     * 签约流程的uicode
     */
    private static final String PAGE_CONTRACT = "myContractPage";

    /**
     * 以下参数用于埋点，contract_type、customer_id、sign_status
     */
    private String mContractType;

    private String mCustomerId;

    private String mSignStatus;

    /**
     * 预览uicode
     */
    public static final String PAGE_QIANYUE_YULAN = "qianyue/yulan";
    /**
     * Title bar text, set from the "title_bar_name" extra; a missing extra sets null on the view.
     */
    private TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are found before initIntent, which needs mShareView,
        // mBottom, mTitle and both viewers to be non-null.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4419, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_file_activity);
        initView();
        initIntent(getIntent());
        EventBusTool.register(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The page view is reported only when the base class's isSaveDigPv allows it and the page
        // was opened from the contract flow.
        if (isSaveDigPv()) {
            if (PAGE_CONTRACT.equals(mSourcePage)) {
                // 仅用于签约流程预览页上报pv
                new PageViewEvent().uicode(PAGE_QIANYUE_YULAN).post();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4421, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onNewIntent(intent);
        // Applies the new extras to the same screen: title, share icon, bottom bar and viewer are
        // all recomputed, and a new presenter starts a new download.
        initIntent(intent);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4427, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and the page stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;

                finish();
            }
        });
        mTitle = findViewById(R.id.title);
        pdfView = findViewById(R.id.pdfview);
        excelView = findViewById(R.id.excelview);
        mShareView = findViewById(R.id.right);
        mBottom = findViewById(R.id.tv_bottom);
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4423, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no intent or no extras, nothing is updated, so after onNewIntent the screen keeps
        // its previous file and buttons.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // 跳转页面进来时分享位显示规则
        mShareSchema = intent.getExtras().getString("share_schema");
        if (!TextUtils.isEmpty(mShareSchema)) {
            mShareView.setVisibility(View.VISIBLE);
            mShareView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.engine_icon_share));
            mShareView.setOnClickListener(this);
        } else {
            mShareView.setVisibility(View.GONE);
        }
        // 跳转页面进来时底部导航展示规则
        String bottomText = intent.getExtras().getString("bottom_text");
        mBottomSchema = intent.getExtras().getString("bottom_schema");
        if (TextUtils.isEmpty(bottomText) || TextUtils.isEmpty(mBottomSchema)) {
            findViewById(R.id.bottom_group).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottom_group).setVisibility(View.VISIBLE);
            mBottom.setText(bottomText);
            mBottom.setOnClickListener(this);
        }
        // 标题栏内容
        String title = intent.getExtras().getString("title_bar_name");
        mTitle.setText(title);

        type = 0;
        mPresenter = null;
        String url = intent.getExtras().getString("url");
        if (!TextUtils.isEmpty(url)) {
            // The suffix test is case-sensitive and has no dot or query handling. For example,
            // "a.xlsx" gives 2 and "a.pdf" gives 1, but "a.PDF" or "a.pdf?x=1" gives 0, so nothing
            // is loaded.
            if (url.endsWith("xls") || url.endsWith("xlsx")) {
                type = 2;
            } else if (url.endsWith("pdf")) {
                type = 1;
            }
        }

        if (type == 1) {
            PdfPresenter pdfPresenter = new PdfPresenter();
            pdfPresenter.setPdfView(pdfView);
            mPresenter = new FileDownloadPresenter(pdfPresenter);

            // Only the chosen viewer is made visible. With type 0 both viewers keep whatever
            // visibility they already had.
            pdfView.setVisibility(View.VISIBLE);
            excelView.setVisibility(View.GONE);
        } else if (type == 2) {
            ExcelPresenter excelPresenter = new ExcelPresenter();
            excelPresenter.setExcelView(excelView);
            mPresenter = new FileDownloadPresenter(excelPresenter);

            excelView.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
        }

        if (mPresenter != null) {
            mPresenter.load(url);
        }

        // for dig
        Bundle thisbundle = intent.getExtras();
        // The "param" extra is a JSON object of strings, with an empty string by default. If
        // parsing yields null, the four tracking fields keep their earlier values; a missing key
        // becomes "".
        HashMap<String, String> extrasmap = (HashMap<String, String>) JsonUtils2.getData(thisbundle.getString("param", ""), new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (extrasmap != null) {
            mContractType = extrasmap.get("contract_type") == null ? "" : extrasmap.get("contract_type");
            mCustomerId = extrasmap.get("customer_id") == null ? "" : extrasmap.get("customer_id");
            mSignStatus = extrasmap.get("sign_status") == null ? "" : extrasmap.get("sign_status");
            mSourcePage = extrasmap.get("sourcePage") == null ? "" : extrasmap.get("sourcePage");
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4424, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;

        // Both buttons open their route first and then, only for the contract flow, post a click
        // event carrying the tracking fields parsed in initIntent.
        if (view == mShareView) {
            if (!TextUtils.isEmpty(mShareSchema)) {
                RouteNavigator.openScheme(this, mShareSchema);
                if (PAGE_CONTRACT.equals(mSourcePage)) {
                    new ClickEvent("40628")
                            .uicode(PAGE_QIANYUE_YULAN)
                            .action(3)
                            .put("contract_type", mContractType)
                            .put("customer_id", mCustomerId)
                            .put("sign_status", String.valueOf(mSignStatus))
                            .post();
                }
            }
        } else if (view == mBottom) {
            if (!TextUtils.isEmpty(mBottomSchema)) {
                RouteNavigator.openScheme(this, mBottomSchema);
                if (PAGE_CONTRACT.equals(mSourcePage)) {
                    new ClickEvent("40629")
                            .uicode(PAGE_QIANYUE_YULAN)
                            .action(2)
                            .put("contract_type", mContractType)
                            .put("customer_id", mCustomerId)
                            .post();
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the view can be changed directly. The bar stays hidden
     * until a later initIntent shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFileBottomEvent(HideFileBottomEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4425, new Class[]{HideFileBottomEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.bottom_group).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so events stop reaching a
        // destroyed activity.
        EventBusTool.unregister(this);
    }
}
