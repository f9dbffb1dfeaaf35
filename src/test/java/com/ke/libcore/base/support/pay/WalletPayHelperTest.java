/*
 * Pays an SdkPayBean from a real Robolectric Activity and checks what WalletPayHelper leaves
 * behind. It checks the wallet config store's token and client type, and the last URL the wallet
 * service opened. That URL must carry the cashier-pay action and URL-encoded JSON whose orderId is
 * the bean's cashierOrderNo. It also checks the single answer the payer's callback receives.
 */
package com.ke.libcore.base.support.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.core.util.JsonUtils2;
import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Paying an order: the wallet opens at its cashier for that order with the order's token, and the payer hears the wallet's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class WalletPayHelperTest {

    @Test
    public void theWalletOpensAtTheOrdersCashierAndAnswersNotPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkPayBean bean = new SdkPayBean();
        bean.accessToken = "pay-token-1";
        bean.cashierOrderNo = "C-2001";
        List<String> answers = new ArrayList<>();

        WalletPayHelper.pay(activity, bean, answers::add);
        // Idling runs any work posted to the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pay-token-1", BKJFWalletConfigStore.getInstance(activity).getWalletToken());
        assertEquals("BKZX", BKJFWalletConfigStore.getInstance(activity).getExtraInfo().get("clientType"));
        String url = BKJFWalletService.getInstance().getLastUrl();
        assertTrue(url, url.startsWith("WalletSDK://bkjf?url=walletCashierPay&data="));
        // The text after "&data=" (6 characters) is URL-decoded as UTF-8 and parsed as a JSON map.
        Map<?, ?> data = JsonUtils2.getData(URLDecoder.decode(url.substring(url.indexOf("&data=") + 6), "UTF-8"), Map.class);
        assertEquals("C-2001", data.get("orderId"));
        assertEquals(1, answers.size());
        // The answer is itself JSON, and its code field is compared as the string "0".
        assertEquals("0", ((Map<?, ?>) JsonUtils2.getData(answers.get(0), Map.class)).get("code"));
    }
}
