/*
 * Shows a page with a background image and an appointment button whose title, subtitle and image
 * URL arrive as intent extras; appointment and data work goes to HouseAnalyzePresenter. onCreate
 * must read the extras before building the views, because initView reads the fields they fill, and
 * it then builds the presenter from the announcement id and status. A click on the appointment
 * area posts an analytics click event and then asks the presenter to request configuration with
 * login. Each resume asks the presenter to refresh if needed, and destroy releases it.
 */
package com.cydetec.jinggong.sdk.activity.live.houseanalyze;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PageId("frame/info")
public class HouseAnalyzeActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the extra keys a caller uses to pass values into this page; handleIntentData reads
     * every one of them as a string.
     */
    public static final String IMG_URL = "imgurl";
    public static final String BUTTON_TITLE = "buttonTitle";
    public static final String BOTTOM_DESC = "bottomDesc";
    public static final String LIVE_ANNOUNCEMENT_ID = "liveAnnouncementId";
    public static final String LIVE_STATUS = "status";
    private View appointment;
    private TextView tvButtonTitle;
    private TextView tvButtonDesc;
    private JGTitleBar titleBar;
    private ImageView imgBg;
    private HouseAnalyzePresenter presenter;
    private String imgUrl;
    private String buttonTitle;
    private String bottomDesc;
    private String liveAnnouncementId;
    private String status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15366, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_analyze);
        // Extras are read first because initView uses them. The presenter is created last, but
        // still before any click or resume can reach it.
        handleIntentData();
        initView();
        initListener();
        presenter = new HouseAnalyzePresenter(this, liveAnnouncementId, status);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appointment = findViewById(R.id.ll_appointment);
        tvButtonTitle = (TextView) findViewById(R.id.tv_appointment_title);
        tvButtonDesc = (TextView) findViewById(R.id.tv_appointment_subtitle);
        titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        // An empty or missing extra keeps the text the layout already shows.
        if (!TextUtils.isEmpty(buttonTitle)) {
            tvButtonTitle.setText(buttonTitle);
        }

        if (!TextUtils.isEmpty(bottomDesc)) {
            tvButtonDesc.setText(bottomDesc);
        }

        imgBg = (ImageView) findViewById(R.id.img_bg);
        // No image is requested when the URL is empty or the layout has no background view.
        if (!TextUtils.isEmpty(imgUrl) && imgBg != null) {
            LJImageLoader.with(this)
                    .url(imgUrl)
                    .into(imgBg);
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appointment.setOnClickListener(this);
    }

    private void handleIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field stays null: the texts keep their defaults, no background
        // loads, and the presenter receives a null id and status.
        if (bundle != null) {
            imgUrl = bundle.getString(IMG_URL);
            buttonTitle = bundle.getString(BUTTON_TITLE);
            bottomDesc = bundle.getString(BOTTOM_DESC);
            liveAnnouncementId = bundle.getString(LIVE_ANNOUNCEMENT_ID);
            status = bundle.getString(LIVE_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15370, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return of 1 from the analytics bridge consumes the click before any event or request
        // is sent.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.ll_appointment) {
            // A null status is sent as an empty string, so the event always carries a status
            // value.
            new ModuleClickEvent("43327").uicode(getUICode()).action(1).put("status", status == null? "" : status).post();
            presenter.requestConfigWithLogin();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // This runs on every resume, including the first one after creation, and the presenter
        // decides whether anything is reloaded.
        presenter.refreshDataIfNeed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The check is needed because the presenter is only assigned at the end of onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
