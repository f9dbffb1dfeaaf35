/*
 * Carries out a contact row's actions for one Activity. The two chat actions and the profile
 * action hand off to the jump dependency from ChatUiSdk, which starts the screen from mActivity.
 * The call action opens the phone dialer directly.
 */
package com.cydetec.sdk.chatui.component.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** The contact operations of a screen: open the chat or the profile, dial the number. */
public class ContactsOperationCallbackImpl implements ContactsOperationCallback {
    private final Activity mActivity;

    public ContactsOperationCallbackImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void goToUserChat(ShortUserInfo userInfo) {
        // The chat is chosen by the contact's ucid alone; no conversation id is passed here.
        ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(mActivity,
                ChatFragment.buildIntentExtras(null).userId(userInfo.ucid).get());
    }

    @Override
    public void goToUserDetail(ShortUserInfo userInfo) {
        ChatUiSdk.getChatJumpActivityDependency().jumpToUserProfileActivity(mActivity, userInfo.ucid, userInfo.type);
    }

    @Override
    public void makePhoneCall(ShortUserInfo userInfo) {
        // A non-empty mobile wins, else comp_phone is used: mobile "" and comp_phone "555" dial
        // tel:555.
        String number = userInfo.mobile != null && !userInfo.mobile.isEmpty() ? userInfo.mobile : userInfo.comp_phone;
        if (number != null && !number.isEmpty()) {
            // ACTION_DIAL only fills in the dialer, and the user still places the call; when both
            // numbers are null or empty nothing happens.
            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
    }

    @Override
    public void goToGroupChat(ConvBean convBean) {
        // A group chat is opened by its conversation id and type rather than by a user.
        ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(mActivity,
                ChatFragment.buildIntentExtras(null).convInfo(convBean.convId, convBean.convType, null).get());
    }
}
