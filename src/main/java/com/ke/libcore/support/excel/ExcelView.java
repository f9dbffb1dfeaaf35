/*
 * Shows spreadsheet content in a WebView alongside a row of clickable sheet-name tabs. Every
 * constructor calls init, which inflates the layout, looks up the WebView and the tab row, and
 * configures the WebView. load shows any URL directly, while showSheets adds one tab per sheet
 * through addSheetTab and colors the first child as selected. Clicking a tab loads that sheet's
 * url into the shared WebView and recolors every tab so that only the clicked one uses the
 * selected color.
 */
package com.ke.libcore.support.excel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ExcelView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab row; showSheets and the click handler cast each of its children to TextView.
     */
    LinearLayout sheetLayout;
    WebView webView;

    public ExcelView(Context context) {
        super(context);
        init();
    }

    public ExcelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExcelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets webView and sheetLayout, which load, showSheets and addSheetTab all rely on being
     * non-null.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.excel_layout, this);
        this.webView = (WebView) findViewById(R.id.webview);
        this.sheetLayout = (LinearLayout) findViewById(R.id.sheetlayout);
        WebSettings settings = this.webView.getSettings();
        // Pages may load through file URLs, but those pages get no access to other files or to
        // other origins. JavaScript and DOM storage stay enabled for the loaded content.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    public void load(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.webView.loadUrl(url);
    }

    public void showSheets(List<ExcelDocument.Sheet> sheetList) {
        if (PatchProxy.proxy(new Object[]{sheetList}, this, changeQuickRedirect, false, 4363, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list adds no tabs and changes no colors.
        if (sheetList == null || sheetList.size() <= 0) {
            return;
        }
        // Tabs are appended in list order after any existing children, since nothing is cleared
        // first; a second call therefore adds a second set.
        for (ExcelDocument.Sheet sheet : sheetList) {
            addSheetTab(sheet);
        }
        // the first tab starts out selected
        if (this.sheetLayout.getChildAt(0) != null) {
            ((TextView) this.sheetLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.sheet_selected));
        }
    }

    /**
     * The sheet is captured by the click listener, so each tab keeps loading its own sheet.url.
     */
    public void addSheetTab(final ExcelDocument.Sheet sheet) {
        if (PatchProxy.proxy(new Object[]{sheet}, this, changeQuickRedirect, false, 4364, new Class[]{ExcelDocument.Sheet.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(20.0f);
        textView.setTextColor(getResources().getColor(R.color.sheet_unselected));
        textView.setText(sheet.sheetName);
        // These padding values are raw pixels, not dp.
        textView.setPadding(5, 10, 5, 10);
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4365, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 for this click, the handler stops before
                // loading or recoloring.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Loads the sheet, then walks every child of the row, matching on the clicked
                // view. For example, with three tabs and the second one clicked, child 1 gets the
                // selected color and children 0 and 2 get the unselected color.
                ExcelView.this.webView.loadUrl(sheet.url);
                for (int i = 0; i < ExcelView.this.sheetLayout.getChildCount(); i++) {
                    TextView tv = (TextView) ExcelView.this.sheetLayout.getChildAt(i);
                    if (ExcelView.this.sheetLayout.getChildAt(i) == v) {
                        tv.setTextColor(ExcelView.this.getResources().getColor(R.color.sheet_selected));
                    } else {
                        tv.setTextColor(ExcelView.this.getResources().getColor(R.color.sheet_unselected));
                    }
                }
            }
        });
        this.sheetLayout.addView(textView);
    }
}
