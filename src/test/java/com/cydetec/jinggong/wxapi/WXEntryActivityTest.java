/*
 * Drives the WeChat entry screen twice with intents built the way WeChat's SDK delivers them. The
 * first carries a share answer, and the screen must close without starting anything. The second
 * carries a shown-message request whose extra text is an app link, and the screen must close and
 * start the Flutter page screen. fromWeChat wraps each payload bundle in the same token, content,
 * version, package and checksum extras, so both cases take the same delivery path.
 */
package com.cydetec.jinggong.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ke.flutter.view.FlutterPageActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The WeChat entry takes what WeChat sends it, the way WeChat sends it (the SDK's token and
 * checksum): a share's answer is taken and the entry closes; a message WeChat shows carries an app
 * link, which the entry opens before it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class WXEntryActivityTest {

    /**
     * Wraps a request or answer bundle in the extras a WeChat delivery carries. The checksum extra
     * comes from a.a, which is passed the same content, version and package values that are set on
     * the intent, so changing one of them without the other leaves the two out of step.
     */
    private static Intent fromWeChat(Bundle message) {
        String content = "weixin://sendreq?appid=test";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(message)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 0x28000000, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void entryTakesAShareAnswerAndOpensTheLinkOfAMessageWeChatShows() {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        // ERR_OK marks the share as succeeded, and toBundle then writes the answer into the bundle
        // that is handed to the entry.
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(bundle)).setup().get();
        assertTrue(entry.isFinishing());
        // Nothing is started here, which shows that a share answer only closes the entry.
        assertNull(shadowOf(app).getNextStartedActivity());

        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage();
        // The app link rides in messageExt, and the test checks only that the Flutter page screen
        // is started from it.
        show.message.messageExt = "beikejinggong://flutter/page?flutter_url=jg%2Fhome";
        bundle = new Bundle();
        show.toBundle(bundle);
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(bundle)).setup().get();
        assertTrue(entry.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterPageActivity.class.getName(), opened.getComponent().getClassName());
    }
}
