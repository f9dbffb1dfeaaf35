/*
 * Shows a full-screen, non-cancelable dialog built from a GlobalConfigBean.Popup: a title, an HTML
 * body in a WebView, an action button and an optional close icon. onCreate sizes the window, lets
 * subclasses adjust it through adjustLayoutParams, then calls initView to bind the popup fields
 * and click listeners. The action button opens popup.schema through RouteNavigator, while the
 * close icon calls dismissPermanently, which sets AppConfigManager's popupShown flag before
 * dismissing.
 */
package com.ke.libcore.base.support.popup

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.ke.libcore.base.R
import com.ke.libcore.base.support.appconfig.AppConfigManager
import com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean
import com.ke.libcore.support.route.RouteNavigator
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class PopupDialog constructor(activity: Activity, private val popup :GlobalConfigBean.Popup?) : AlertDialog(activity, R.style.dialog){
    // Hook for subclasses; the base implementation leaves the params unchanged
    open fun adjustLayoutParams(layoutParams: WindowManager.LayoutParams) {
        if (PatchProxy.proxy(arrayOf<Any>(layoutParams), this, changeQuickRedirect, false, 1822, arrayOf<Class<*>>(WindowManager.LayoutParams::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1821, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jz_offline_dialog_center)
        val dialogWindow: Window? = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes

        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Keeps the flags already set on the window and makes sure it can take focus.
        lp?.flags = (lp?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()

        //调整LayoutParams的值
        if (lp != null) {
            // Runs after the defaults above, so values a subclass writes here override the
            // full-screen size and the flags.
            adjustLayoutParams(lp)
        }
        // Writing the attributes back is what makes the window apply the changed params; a null
        // window leaves everything untouched.
        dialogWindow?.attributes = lp
        initView()
        // With both cancel paths off and the back key consumed by BackKeyListener, outside touches
        // and back presses do not close the dialog; within this class only the close icon
        // dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

    }

    open fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1823,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val webView = findViewById<WebView>(R.id.webview)
        val tvButton = findViewById<TextView>(R.id.tv_button)
        configWebView(webView)
        // The body is loaded as an inline HTML string rather than a URL, and configWebView has
        // already run, so its settings are in place before loading.
        webView.loadData(popup?.content, "text/html; charset=UTF-8", null)
        tvTitle.setText(popup?.title)
        tvButton.setText(popup?.buttonText)
        tvButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 1827,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
                // A return of 1 from AnalyticsEventsBridge.onViewClick ends the click handling
                // before any navigation happens.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return
                // The button leaves the dialog open; it only hands popup.schema to RouteNavigator
                // along with the dialog's context.
                RouteNavigator.openScheme(context, popup?.schema)
            }
        })
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 1828,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return
                dismissPermanently()
            }
        })
        // The close icon is hidden only when hideCloseButton is exactly the string "1"; null or
        // any other value shows it.
        ivClose.visibility = if ("1" == popup?.hideCloseButton) View.GONE else View.VISIBLE
        setOnKeyListener(PopupDialog.BackKeyListener())
    }

    private fun configWebView(webView : WebView) {
        if (PatchProxy.proxy(arrayOf<Any?>(webView), this, changeQuickRedirect, false, 1824, arrayOf<Class<*>>(WebView::class.java), Void.TYPE).isSupported) {
            return
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        // JavaScript, file access, zoom and saved passwords are switched off, so the HTML body
        // renders without scripts.
        webView.getSettings().setJavaScriptEnabled(false)
        webView.getSettings().setSupportZoom(false)
        webView.getSettings().setSavePassword(false)
        webView.getSettings().setAllowFileAccess(false)
        webView.getSettings().setBuiltInZoomControls(false)
        // Wide viewport plus overview mode zooms the page out to fit the dialog's width, and
        // SINGLE_COLUMN reflows text into that width.
        webView.getSettings().setUseWideViewPort(true)
        webView.getSettings().setLoadWithOverviewMode(true)
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1825,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Any exception from the platform show is printed and dropped, so callers get no signal
        // that the dialog failed to appear.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun dismissPermanently() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1826, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Unlike a plain dismiss, this records popupShown on the AppConfigManager singleton before
        // closing the dialog.
        AppConfigManager.getInstance().popupShown = true
        dismiss()
    }

    // Consumes the back key so it cannot close the dialog
    internal class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returns true for both the down and up events of the back key, marking them handled;
            // every other key returns false and gets default handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
