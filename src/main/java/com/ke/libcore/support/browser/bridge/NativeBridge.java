package com.ke.libcore.support.browser.bridge;

import com.ke.libcore.support.net.bean.browser.BaseRightButtonBean;

/** The JS bridge of a screen that also has title bar buttons the page can ask for by name. */
public interface NativeBridge extends CommonJsCallback {
    BaseRightButtonBean getRightButton(String rightButtonId);
}
