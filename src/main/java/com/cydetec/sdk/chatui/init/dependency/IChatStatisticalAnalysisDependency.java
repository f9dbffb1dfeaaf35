/*
 * Declares void callbacks whose names describe clicks, exposures, dialogs and other UI events. The
 * caller passes context such as a ConvBean conversation, a Msg row, ids, descriptive strings or
 * string maps. It extends IStatisticalDependency, so an implementer supplies these methods plus
 * whatever that parent declares. None of the methods here has a body, so every implementing class
 * must implement all of them, and adding a method breaks each existing implementer until it adds
 * one too. Callers get nothing back, and no order of calls is required by the declarations.
 */
package com.cydetec.sdk.chatui.init.dependency;

import com.cydetec.sdk.chatui.conv.bean.CardModelNine;
import com.cydetec.sdk.chatui.conv.bean.CardModelTen;
import com.cydetec.sdk.chatui.conv.chat.commonlanguage.CommonLanguageInfo;
import com.cydetec.sdk.chatui.conv.chat.commonlanguage.CommonLanguageItem;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.itf.IStatisticalDependency;

import java.util.List;
import java.util.Map;

public interface IChatStatisticalAnalysisDependency extends IStatisticalDependency {

    /**
     * Receives the whole ConvBean rather than extracted ids, so an implementation can read
     * whichever conversation fields it needs for this exposure.
     */
    void onAccountChatPageExposure(ConvBean convBean);

    void onAccountDetaileBindWeChatEvent(String subConvId, boolean isOn);

    /**
     * sourceRole is a long and isMixType a flag; both arrive exactly as the caller computed them,
     * since the interface applies no checks.
     */
    void onAccountDetailSettingClick(long sourceRole, String desc, String effectUser, boolean isMixType);

    void onPrirevioBindExplanationClickEvent(String extra);

    /**
     * The phrase callbacks from here through the add and delete ones share the phraseId,
     * phraseContent, position triple, so each step of one phrase's edit, save, delete or add can
     * be reported with the same keys.
     */
    void onEditPhraseClick(String phraseId, String phraseContent, int position);

    void onContactDeletLabelConfirmEvent(String phraseId);

    void onEditPhraseSaveClick(String phraseId, String phraseContent, int position);

    void onEditPhraseSaveSuccess(String phraseId, String phraseContent, int position);

    //应急消息
    void onEmergencyMsgSendClick(ConvBean mConvBean, long convId, String convTupCode);

    void onEmergencyMsgSendPageExposure();

    /**
     * The card callbacks identify the card kind by a long agentCardType; the three save variants
     * also pass the card's value string.
     */
    void onEditUserCardSaveClick(long agentCardType, String agentCardValue);

    void onCreateUserCardSaveClick(long agentCardType, String agentCardValue);

    void onCreateUserCardSaveAndSendClick(long agentCardType, String agentCardValue);

    void onMyUserCardEditClick(long agentCardType);

    void onMyUserCardSendClick(long agentCardType);

    void onManagePhraseClick(String phraseId, String phraseContent, int position);

    void onDeletePhraseClick(String phraseId, String phraseContent, int position);

    void onDeletePhraseCancelClick(String phraseId, String phraseContent, int position);

    void onDeletePhraseSureClick(String phraseId, String phraseContent, int position);

    void onDeletePhraseSuccess(String phraseId, String phraseContent, int position);

    /**
     * One callback covers both sticking and cancelling, with isTopping telling them apart, so
     * there is no separate cancel method.
     */
    void onTopStickOrCancelPhrase(String phraseId, String phraseContent, int position, boolean isTopping);

    /**
     * isShow lets the same callback report the phrase panel being shown and being hidden.
     */
    void onPhrasePanelExplore(ConvBean convBean, CommonLanguageInfo commonLanguageInfo, boolean isShow);

    void onDefineTagAddClick(String desc, String tagName, String userId, String convId, String type);


    void onEmoticonTabClickEvent(ConvBean mConvBean);

    void onConvChatCustomEmojClick(ConvBean mConvBean, String emojId, String emojName, String emojUrl, String desc);

    void onConvDetailPageBlockDialogClick(ConvBean mConvBean, String effectUser);

    /**
     * isChosen is an int here, while other callbacks such as the relay checkbox take a boolean;
     * implementations receive whatever int the caller passes.
     */
    void onConvDetailPageSetItemClick(ConvBean mConvBean, String desc, int isChosen);

    void onCardEightExternalLabelClickEvent(ConvBean convBean, long cardId, String cardType);

    void onCommonLanguageItemClick(ConvBean convBean, CommonLanguageItem commonLanguageItems, int groupIndex);

    void onChatPageExposure();

    void onUserDetailClick(String convTupCode);

    void onAddPhraseClick(String phraseId, String phraseContent, int position);

    /**
     * Unlike the other phrase callbacks, the add-save click carries an extra type string after the
     * shared triple.
     */
    void onAddPhraseSaveClick(String phraseId, String phraseContent, int position, String type);

    void onAddPhraseSaveSuccess(String phraseId, String phraseContent, int position);

    void onSecondConfirmFakeMsgCardSendBtnClickEvent(long type, String desc, String effectUser);

    void onOfficialAccountNoDisturbClickEvent(String subConvId, boolean isOn);

    void onOfficialAccountStickTopClickEvent(String subConvId, boolean isOn);

    void onOfficialAccountReceiveMsgClickEvent(String subConvId, boolean isOn);

    void onOfficialAccountEnterButtonClickEvent(String subConvId);

    void onOfficialMenuItemClickEvent(String convId, String menuId, String menuTitle, String url);

    void onOfficialAccountRemindOptionClick();

    void onOfficialAccountRemindOptionStartTimeClick(String startTime);

    void onOfficialAccountRemindOptionEndTimeClick(String endTime);

    void onOfficialAccountRemindOptionDateClick(String day);

    void onOfficialAccountExposureEvent(String subConvId);

    void onOfficialAccountSettingClickEvent(ConvBean convBean, String desc);

    void onOfficialAccountSpecialToneClickEvent(String subConvId, boolean isChosen);

    void onContactPageExposure();

    void onContactPageGroupExposure();

    void onContactPageGroupTagClick(String tags);

    void onContactGroupPageItemClick(long groupId);

    void onContactPageMyLabelExposure();

    void onContactPageMyColleagueExposure();

    void onContactPageMyColleagueAvatarClick(String colleagueId);

    void onContactPageMyColleaguePhoneCallClick(String colleagueId);

    void onContactPageMyColleagueTextButtonClick(String colleagueId);

    void onContactPageOfficialAccountExposure();

    void onContactOfficialAccountPageItemClick(String subConvId);

    void onContactPageSetHeaderItemClick(String desc);

    void onContactPageNewGroupClick();

    void onContactPageSetGroupClick();

    void onContactLabelPageDefaultLabelClick(String labelName);

    void onContactLabelPageCustomLabelClick();

    void onNewLabelPageAddMemberClick();

    void onEditLabelPageDeleteLabelClick();

    void onContactDeleteLabelMemberConfirmEvent(String labelName);

    void onContactLabelEditSaveClickEvent(int addLabelCount);

    void onContactLabelMemberSelectSaveClickEvent(String labelName);

    void onConvItemClickEvent(ConvBean convBean, String desc);

    void onMsgListItemExposureEvent(ConvBean convBean);

    /**
     * subType is a long and type an int, so the two cannot be swapped at a call site without a
     * compile error only when a long value is passed for subType.
     */
    void onTitleBarButtonClickEvent(long subType, int type, String name);

    void onServerActionClickEvent(String desc);

    /**
     * The parameter named msgId is typed Msg, so callers pass the whole message row, not an id;
     * the same holds for the other Msg-typed msgId parameters below.
     */
    void onImageMsgClickedMenuButtonClick(ConvBean mConvBean, Msg msgId);

    void onImageMsgClickedLongClick(ConvBean mConvBean, Msg msgId);

    void onImageMsgClickedMenuItemClick(ConvBean mConvBean, Msg msgId, String desc);

    void onIMCardButtonClickEvent(Msg msgId, ConvBean convBean, String buttonId, String buttonValue);

    /**
     * Extends the plain card button callback with a link URL and a map of caller-defined
     * parameters, which the implementation receives as given.
     */
    void onIMCardUserDefineButtonClickEvent(Msg msgBean, ConvBean convBean, String buttonId, String buttonValue, String buttonLinkUrl, Map<String, String> userDefineParams);

    void onTextMsgTelClickEvent(ConvBean mConvBean, int position, long id, String phone);

    /**
     * Takes a nested CardModelNine.Item bean together with the list position and a long id.
     */
    void onUniversalCardNineListItemCLickEvent(String buttonId, int position, CardModelNine.Item itemBean, ConvBean mConvBean, long id);

    void onMsgItemClickEvent(Msg msgId, ConvBean mConvBean);

    void onMsgItemExposureEvent(Msg msgId, ConvBean mConvBean);

    void onMsgItemWithdrawEvent(Msg msgId, ConvBean mConvBean);

    void onMsgItemRelayEvent(Msg msgId, ConvBean mConvBean);

    /**
     * Here msgId is a String, unlike the Msg-typed parameters of the neighbouring message
     * callbacks.
     */
    void onMsgStickerCancelClickEvent(String msgId, int position);


    /**
     * Overloaded by arity: a three-argument call binds to this method, and a call with a leading
     * itemKey string binds to the next one.
     */
    void onChatTopBarAppearEvent(ConvBean convBean, String barName, String modelName);

    void onChatTopBarAppearEvent(String itemKey, ConvBean convBean, String barName, String modelName);

    /**
     * Same overload pairing as the appear event: the four-argument form adds a leading itemKey.
     */
    void onChatTopBarClickEvent(ConvBean convBean, String barName, String modelName);

    void onChatTopBarClickEvent(String itemKey, ConvBean convBean, String barName, String modelName);


    void onChatTopBarBtnClickEvent(ConvBean convBean, String barName, String name, String type);

    void onChatTopBarCloseEvent(ConvBean convBean, String barName, String modelName);

    void onChatTopBarUnFoldEvent(ConvBean convBean, String barName, String modelName);

    void onChatTopBarFoldEvent(ConvBean convBean, String barName, String modelName);

    void onChatQuickFunctionExplore(ConvBean convBean, String funcType);

    void onReminderOptionsEvent(String funcType, String data);

    void onUserAvatarClick(ConvBean convBean, String userId);

    void onChatInputSwitchButtonClick(ConvBean convBean, String buttonName);

    void onAudioMsgItemLongClickEvent(Msg msgId, ConvBean mConvBean);

    void onAudio2TextMenuClickEvent(Msg msgId, ConvBean mConvBean);

    void onAudio2TextCloseMenuClickEvent(Msg msgId, ConvBean mConvBean);

    void onSpeachinputPressToSpeakClickEvent(Msg msgId, ConvBean mConvBean);

    void onSpeachinputSendClickEvent(Msg msgId, ConvBean mConvBean, String desc, String text);

    void onAccountFlowHeadClickEvent(ConvBean mConvBean, Msg mConvSetItem);

    void onAccountFlowContentClickEvent(ConvBean mConvBean, Msg mConvSetItem);

    void onAccountFlowMsgExposureEvent(ConvBean mConvBean, Msg mConvSetItem);

    void onAccountFlowPageListIconClickEvent();

    void onRemindSettingPageExposure();

    void onConvSettingPageEnterEvent(ConvBean mConvBean);

    void onConvSettingPageUserInfoClickEvent(ConvBean mConvBean, String desc);

    void onConvSettingPageDisturbSwitchEvent(ConvBean mConvBean, String desc, int isChosen);

    void onConvSettingPageToppingSwitchEvent(ConvBean mConvBean, String desc, int isChosen);

    void onConvSettingPageShieldSwitchEvent(ConvBean mConvBean, String desc, int isChosen);

    /**
     * isSuccessAll is passed as a String, not a boolean, so its values are whatever text the
     * caller supplies.
     */
    void onConvSettingPageShieldConfirmEvent(ConvBean mConvBean, String shieldType, String isSuccessAll, String reason);

    void onSetBlockSwitchClickEvent(String desc, int isChosen);

    void onSetBlockUploadEvidenceClickEvent(String desc, long userId);

    void onChatFuncIconClickEvent(ConvBean mConvBean);

    void onChatQuickFuncItemClickEvent(ConvBean mConvBean, int position, String desc);

    void onChatFuncItemClickEvent(ConvBean mConvBean, int position, String desc);

    /**
     * position is a long here, while the other position parameters in this interface are ints.
     */
    void onLocationSearchClickEvent(long position, int distance, String keyword);

    void onLocationSendMenuClick(String desc, int distance, String keyword, String address);

    void onMsgExpandItemClickEvent(Msg msgId, String desc);

    void onMsgDialogItemClickEvent(Msg msgId, String desc, int position, String type);

    void onTitleRightCallBtnClickEvent(String desc);

    void onSystemRichTextClickEvent(ConvBean mConvBean, String msgDesc);

    void onTrackMessageClickFromFuncEvent();

    void onVideoCallClickFromFuncEvent(String desc, String desc1);

    void onVideoCallClickEvent(String effectUser, String desc);

    void onShowDialogItemClick(String desc, String button, String type);

    void onRelayMsgCheckBoxClickEvent(ConvBean convBean, Msg msgId, String desc, boolean isChosen);

    void onRelayMsgConfirmButtonClickEvent(ConvBean mConvBean, Msg msgId, int checkedNum);

    void onRelayMsgGroupExpandClickEvent(ConvBean mConvBean, Msg msgId, String desc, boolean isChosen);

    void onRelayMsgDailogButtonClickEvent(ConvBean mConvBean, Msg msgId, String type, String title, String desc);

    void onRelayMsgMutiSelectionButtonClick(ConvBean mConvBean, Msg msgId);

    void onRelayMsgSearchBarClickEvent(ConvBean mConvBean, Msg msgId);

    void onRelayMsgErrorUploadEvent(ConvBean mConvBean, Msg msgId, String desc);

    /**
     * Eleven positional parameters, several of them Strings in a row; swapping two String
     * arguments still compiles, so callers must keep the declared order.
     */
    void onSmartAssistantNoticeItemClickEvent(String itemKey, ConvBean convBean, int id, String tag, String content, long label, String description, int version, String type, int formVersion, String desc);

    /**
     * Twelve positional parameters with runs of String and int values; as with the item click, a
     * misordered argument of the same type compiles silently.
     */
    void onSmartAssistantNoticeSendEvent(String itemKey, ConvBean convBean, int type, String text, String text1, String text2, long id, String text3, int caseId, String text4, int platform, String sendFailReason);

    /**
     * isFromCache flags where the partial UI came from, and the map carries further key-value
     * details.
     */
    void onDynamicPartialUIClickEvent(boolean isFromCache, String desc, Map<String,String> desc1);

    void onVoiceTransmitFailedEvent(ConvBean mConvBean, String desc);

    /**
     * Carries both an int id and a long msgId plus an extra string, so two distinct numeric
     * identifiers reach the implementation.
     */
    void onTransmitVoiceTimeConsumingEvent(ConvBean mConvBean, String desc, int id, long msgId, String extra);

    void onConvDetailClick(ConvBean mConvBean);

    void onChatTitleInfoClick(ConvBean mConvBean, String desc);

    /**
     * Identifies the conversation by a long convId and an int type instead of a ConvBean.
     */
    void onCommunityTitleClickEvent(int type, long convId, String title, String desc);


    //弹窗曝光
    void onAlertDialogExposure(String desc, String title);

    //偏好跟经纪人聊弹窗
    void onQuickAddContactDialogEntranceClick(long convId, String desc);

    void onQuickAddContactDialogBottomClick(long convId, String desc, String position);

    //偏好群聊弹窗
    void onQuickGroupEditDialogExposure(ConvBean mConvBean, String desc, String title);

    void onQuickGroupEditDialogEnterClick(ConvBean mConvBean, int positon, String content, String desc);

    void onQuickGroupEditDialogBottomClick(String desc);

    void onChooseMemberFinishClick();

    void onGroupChatPageSelectFinishEvent();

    void onAllGroupPageItemClick();

    void onEditGroupPageAddMemberClick();

    void onEditGroupPageDeleteGroupClick();

    void onEditGroupPageFinishClick();

    void onGroupConvAgreementClickEvent(ConvBean mConvBean);

    void onDismissGroupConvClickEvent(ConvBean mConvBean);

    void onDismissGroupConvDialogConfirmEvent(ConvBean mConvBean);

    void onRichTextLinkClickEvent(ConvBean mConvBean, String url);

    /**
     * isOpen lets one callback report both opening and closing the card, keyed by the long
     * imMsgId.
     */
    void onCardTenOpenCloseClick(ConvBean convBean, long imMsgId, String title, boolean isOpen);

    void onXiaoBeiConvsationBackClick(String desc);

    void onXiaoBeiFloatViewClick(String desc);

    /**
     * The three XiaoBei dialog callbacks share the editable item list, the business data, userId
     * and isXiaoBeiOn; send and cancel also pass replaceChance.
     */
    void onXiaoBeiCardDialogExposure(List<CardModelTen.Item> mCanEditItemList, CardModelTen.BusinessData mBusinessData, String userId, boolean isXiaoBeiOn);

    void onXiaoBeiCardDialogSend(List<CardModelTen.Item> mCanEditItemList, CardModelTen.BusinessData mBusinessData, String userId, String replaceChance, boolean isXiaoBeiOn);

    void onXiaoBeiCardDialogCancel(List<CardModelTen.Item> mCanEditItemList, CardModelTen.BusinessData mBusinessData, String userId, String replaceChance, boolean isXiaoBeiOn);

    void onUnreadMsgHintClick(ConvBean mConvBean);

    void onGuidanceIconClickEvent(String desc);




    /**
     * The click variant adds a desc string to the three numeric arguments of the appear variant.
     */
    void onVrOnlinePromptClickEvent(int appearType, long funcType, long convType, String desc);

    void onVrOnlinePromptAppearEvent(int appearType, long funcType, long convType);

    void onChatInputAudioPressed(ConvBean mConvBean);

    void onChatInputAudioUp(ConvBean mConvBean);

    void onVideoStartRecord(ConvBean mConvBean);

    void onMsgOptionPageItemClick(String pageName, String itemName,String pageTitle,String text);

    /**
     * The abnormal-user dialog callbacks are all keyed by a long roleId; submit also carries the
     * effect user and conversation id.
     */
    void onMarkAbnormalUserDialogSubmit(long roleId, String desc,String effectUser,String convId);

    void onMarkAbnormalUserDialogExposure(long roleId);

    void onMarkAbnormalUserDialogSheild(long roleId, boolean isChosen,String text);

    void onMarkAbnormalUserDialogClose(long roleId);

    /**
     * The first parameter is a boolean despite being named desc.
     */
    void onConvListBannerExposureEvent(boolean desc, String jumpType);

    void onLabelPageNewLabelClick();

    /**
     * Three-argument overload; the four-argument form further down takes source, userId and label
     * before the map, so the argument count decides which one is called.
     */
    void onPageExposure(String desc, String desc1, Map<String,String> usefulMap);

    void onFastPositionUnreadConvClickEvent();

    void onFoldAccountConvItemClick(String pageName, String desc);


    void onMsgCollapsedItemClickEvent(Msg mConvSetItem, ConvBean mConvBean, String desc);

    void onClearUnreadAllNotifyConvBtnClickEvent(); //清除全部未读通知按钮点击

    void onClearUnreadAllNotifyConvDialogConfirmClickEvent(); //清除全部未读通知弹窗确定

    void onClearUnreadAccountConvBtnClickEvent(); //清除全部未读账号按钮点击

    void onClearUnreadAccountConvDialogConfirmClickEvent(); //清除全部未读账号弹窗确定

    void onConvListFilterClick();//多功能聊天筛选按钮点击

    void onConvListFilterConfirmClick(String pageName);//多功能聊天筛选确定

    void onConvListFilterResetClick();//多功能聊天筛选清除

    void onMenuClick();//首页聊天页面右上角菜单点击

    void onMenuOptionBtnClick(String pageName);//首页聊天页面右上角菜单选择

    // IMOnline 多埋点
    void onEvent(String eventId, Map<String, String> paramMap);

    /**
     * Adds a label string between the event id and the map; the two overloads differ by arity
     * only.
     */
    void onEvent(String eventId,String label, Map<String, String> paramMap);

    /**
     * Four-argument page exposure overload; a three-argument call with a map binds to the earlier
     * one.
     */
    void onPageExposure(String source,String userId, String label, Map<String, String> paramMap);

    /**
     * App身份切换功能用户点击
     */
    void onPersonPageMenuClick(String item, Map<String, String> paramMap, ConvBean mConvBean);

    void onPostLoginExposureEvent();

    void onPostLoginClickEvent();

    /**
     * Takes only the receiver's long id, with no ConvBean.
     */
    void onPostLoginGotoChat(long receiverId);

    void onStrongRemindPageCommonLanguageItemClick(String itemName);

    /**
     * 群聊消息提醒唯一用户选择-确定按钮点击
     */
    void onStrongeRemindClick(String userIds);

    /**
     * 群聊消息提醒唯一用户选择弹窗曝光
     */
    void onStrongeRemindExposure();


    /**
     * 强提醒漫游 事件上抛
     */
    void onStrongeRemindOptionPageTimeDialogClick(String startTime, String endTime,String date);

    /**
     * 强提醒漫游 事件上抛
     */
    void onStrongeRemindOptionPageFrequencyDialogClick(String frequency);

    /**
     * 强提醒漫游 事件上抛
     * @param title 选项标题
     * @param content 选项内容
     */
    void onStrongeRemindOptionPageItemClick(String title, String content);


    /**
     * The reply callbacks take the ConvBean; the content click also passes a desc string.
     */
    void onReplyCancelClick(ConvBean mConvBean);

    void onReplyContentClick(ConvBean mConvBean, String desc);

    void onMsgListExposure();

    void onNotificationListExposure();

    void onMsgListTabClick();

    void onNotificationListTabClick();

    /**
     * Passes userId and convId as separate strings next to the ConvBean.
     */
    void onNotificationListItemExposureEvent(ConvBean mConvBean, String userId, String convId);

    /*
        服务IM埋点
     */
    void onUserLeaveConvPageEvent(ConvBean mConvBean, long chatType);

    /**
     * chatType is an int here, while the leave-page callback just above takes it as a long.
     */
    void onMsgStickerAddRemoveClickEvent(String userId, int chatType);

    /**
     * The search callbacks pass keyword, conversation type, path or source as plain strings, with
     * no ConvBean.
     */
    void onTotalSearchItemClick(String keyword, String convType, String path);

    void onContactsNewGroupClickEvent(String userId, String convId);

    void onTotalSearchClickEvent(String data);

    void onTotalSearchIconClick(String data, String convId, String source);

}
