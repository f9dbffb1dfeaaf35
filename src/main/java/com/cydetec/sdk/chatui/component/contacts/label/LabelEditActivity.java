/*
 * Lets the user create a contact label, edit one, or view it read-only, depending on the edit type
 * passed in the start Intent. onCreate sets up the title bar, then loads the label's member ids
 * and splits them into pages of twenty, then builds the views; member details are fetched one page
 * at a time as the list scrolls. Members picked from the selection screen stay local in
 * mEditMember until Save, while member deletions and label deletion are sent to the server at
 * once. Any successful server change sets mLabelChanged, which goBack reports to the caller as
 * RESULT_OK so the calling page can refresh.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.bean.LabelInfo;
import com.cydetec.sdk.chatui.component.contacts.label.ui.LabelMemberAdapter;
import com.cydetec.sdk.chatui.component.contacts.label.ui.SimpleItemDividerDecoration;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallbackImpl;
import com.cydetec.sdk.chatui.component.contacts.ui.adapter.CommonAdapter;
import com.cydetec.sdk.chatui.conv.event.ConvFileterRefreshEvent;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.DpUtil;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.util.TrimOnAddCompositeSubscription;
import com.cydetec.sdk.chatui.view.ClearableEditTextView;
import com.cydetec.sdk.chatui.view.MyAlertDialog;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 用户编辑标签可以删除标签成员(即用户可以在“编辑标签”页从标签中删除，调用联系人标签页用户脱离标签解绑口）
 * 以及在“编辑标签”页面点击从联系人其中添加可以添加成员（调用联系人标签页批量绑定口）；
 * 当用户在标签页进入标签编辑页时候，如果他增加了成员，减少成员或者重命名标签了，需要刷新标签页面
 */
public class LabelEditActivity extends BaseLabelActivity implements View.OnClickListener {
    /**
     * Handed to each PatchProxy.proxy call below; when the returned result reports isSupported,
     * the method returns that result, or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 每页加载的成员数
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 选择成员页面的请求码
     */
    private static final int ACTIVITY_REQUESTCOLDE = 16;
    /**
     * Bundle key for the int edit type; onCreate reads it with a default of -1, so a missing key
     * is treated as a parameter error.
     */
    private static final String EXTRA_EDIT_TYPE = "com.cydetec.sdk.chatui.component.contacts.label.edittype";
    /**
     * Bundle key for the Parcelable LabelInfo; it may be absent for a new label, and initData and
     * the other readers check for null.
     */
    private static final String EXTRA_LABEL_INFO = "com.cydetec.sdk.chatui.component.contacts.label.labelinfo";
    /**
     * The three edit types drive visibility: TYPE_ADD hides Delete, TYPE_EDIT shows every control,
     * and TYPE_SHOW_DETAIL hides Save, Add member and the divider and disables the name field.
     */
    public static final int TYPE_ADD = 1;//新建标签
    public static final int TYPE_EDIT = 2;//编辑标签
    public static final int TYPE_SHOW_DETAIL = 3;//不可编辑详情页面

    /**
     * Created in initData and used by gotoUserChatOrUserDetail to open either a chat or the user's
     * detail page.
     */
    ContactsOperationCallbackImpl mContactsOperter;

    private TextView tvCancle;
    private TextView tvSave;
    private ClearableEditTextView cetLabelName;
    private TextView tvLabeMembers;
    private TextView tvDelete;
    private RecyclerView recyclerView;
    private LabelMemberAdapter mMemberAdapter;
    /**
     * Backing list of the adapter: pending members chosen in this session come first, then the
     * server members in the order their pages arrived.
     */
    private List<ShortUserInfo> mLabelMembers = new ArrayList<>();
    private TextView tvAddMember;
    /**
     * Set once in onCreate from the Intent and read by the callbacks and doSave to choose between
     * create, rename, add and plain exit.
     */
    @IntRange(from = 1, to = 3)
    private int mEditType;
    /**
     * The label as passed in; its label field is the old name used for rename, unbind and delete
     * requests.
     */
    private LabelInfo mLabelInfo;
    /**
     * Members chosen on the selection screen but not yet saved; only these make isMemberChanged
     * true, and they are cleared after a successful add.
     */
    private ArrayList<ShortUserInfo> mEditMember = new ArrayList<>();
    /**
     * Ids already bound to the label on the server; together with mEditMember it gives the
     * displayed count and the ids excluded on the selection screen.
     */
    private ArrayList<String> mExistedUserIds = new ArrayList<>();
    /**
     * 名字是否改变
     */
    private boolean nameChanged = false;
    /**
     * 成员是否改变
     */
    private boolean memberChanged = false;
    /**
     * 标签是否改变
     */
    private boolean mLabelChanged = false;
    /**
     * 分页的List
     */
    private List<List<String>> mPageList;
    /**
     * 当前页算法页数
     */
    private int mPageIndex;
    /**
     * Member whose unbind request is in flight; mDeleteLabelMemberCallBack reads it to update the
     * lists once the server answers.
     */
    private ShortUserInfo mDelLabelMember;
    /**
     * Collects the request subscriptions made here so onDestroy can unsubscribe them all in one
     * call.
     */
    private TrimOnAddCompositeSubscription mSubscriptions = new TrimOnAddCompositeSubscription();

    /**
     * Builds the launch Intent; editType should be one of TYPE_ADD, TYPE_EDIT or TYPE_SHOW_DETAIL,
     * and info may be null when a new label is created.
     */
    public static Intent getStartIntent(Context context, @IntRange(from = 1, to = 3) int editType,
                                        LabelInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(editType), info}, null, changeQuickRedirect, true, 22823, new Class[]{Context.class, Integer.TYPE, LabelInfo.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The type and label travel in one Bundle, so initData and onCreate read them back through
        // getIntent.
        Intent intent = new Intent(context, LabelEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_EDIT_TYPE, editType);
        bundle.putParcelable(EXTRA_LABEL_INFO, info);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Order matters here: initTitle must run before initView because the name listener enables
     * tvSave, and initData must run before initView because initView reads mLabelInfo and
     * mPageList.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22824, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //用户打开键盘时，布局整体上移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.chatui_activity_contacts_label_edit);
        // A missing type gives -1, so the check below catches a launch that did not use
        // getStartIntent.
        mEditType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, -1);
        if (mEditType < 0) {
            ToastUtil.toast(this, R.string.chatui_contacts_label_tip_param_error);
            finish();
        }
        initTitle(mEditType);
        initData();
        initView(mEditType);
    }

    /**
     * Sets up the cancel button, the add or edit title and the Save button; every type but
     * TYPE_ADD gets the edit title, including the read-only view.
     */
    private void initTitle(@IntRange(from = 1, to = 3) int editType) {
        if (PatchProxy.proxy(new Object[]{new Integer(editType)}, this, changeQuickRedirect, false, 22825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 取消按钮
        tvCancle = findView(R.id.base_title_action_back);
        // The cancel button keeps only its background or icon, no text.
        tvCancle.setText("");
        tvCancle.setOnClickListener(this);

        String title = (TYPE_ADD == editType)
                ? getResources().getString(R.string.chatui_contacts_label_add_label)
                : getResources().getString(R.string.chatui_contacts_label_edit_label);
        ((TextView) findView(R.id.base_title_center_title)).setText(title);

        // 右边保存按钮
        tvSave = findView(R.id.base_title_right_text_btn);
        // Save is hidden in the read-only view, so doSave is reached there only through the exit
        // dialog, which does not open because nothing can change.
        tvSave.setVisibility(TYPE_SHOW_DETAIL == editType ? View.GONE : View.VISIBLE);
        tvSave.setOnClickListener(this);
        tvSave.setText(R.string.chatui_contacts_label_save);
        tvSave.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.chatui_title_bar_btn_text_selector, getTheme()));


        // Save starts disabled; the name listener in initView turns it on once the field holds any
        // text.
        tvSave.setEnabled(false);
    }

    /**
     * Loads the label from the Intent and starts fetching the first page of members; with no label
     * or no ids nothing is fetched and the list stays empty.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLabelInfo = getIntent().getParcelableExtra(EXTRA_LABEL_INFO);
        if (mLabelInfo != null) {
            if (CollectionUtil.isNotEmpty(mLabelInfo.ucids)) {
                // A cast, not a copy: mExistedUserIds and mLabelInfo.ucids are the same list
                // object from here on, so a removal through either name shows in both.
                mExistedUserIds = (ArrayList<String>) mLabelInfo.ucids;
                //将原来的userIds分页
                // The pages are views over a copy, so removing a member later neither shifts
                // the pages not yet loaded nor invalidates them.
                dividUserIds(new ArrayList<>(mExistedUserIds));
                // The first page is requested here; later pages come from the adapter's load-more
                // listener, and mPageIndex moves forward only in the load callback.
                mPageIndex = 0;
                // The loading view is dismissed by mLabelMemberLoadCallBack in both its success
                // and error paths.
                showLoadingView();
                loadMembersInfo(mPageIndex);
            }
        }
        // Created after the paging setup; only item clicks use it, so its place relative to the
        // fetch does not matter.
        mContactsOperter = new ContactsOperationCallbackImpl(this);
    }

    /**
     * Requests user details for one page of ids; an index past the end is clamped to the last
     * page, so with three pages a request for page 5 loads page 2 again.
     */
    private void loadMembersInfo(int pageNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNumber)}, this, changeQuickRedirect, false, 22827, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is requested when dividUserIds never ran, which happens when the label had no
        // member ids.
        if (CollectionUtil.isNotEmpty(mPageList)) {
            pageNumber = Math.min(pageNumber, mPageList.size() - 1);
            // The page is copied into a HashSet for the request, so a page holding the same id
            // twice asks for it once.
            HashSet<String> userIds = new HashSet<>(mPageList.get(pageNumber));
            // The result arrives in mLabelMemberLoadCallBack, which appends the users and advances
            // mPageIndex.
            mSubscriptions.add(ContactsManager.getInstance().fetchLabelMembers(userIds, mLabelMemberLoadCallBack));
        }
    }

    /**
     * Splits the ids into consecutive pages of PAGE_SIZE; the last page holds the remainder, and
     * an empty list leaves mPageList null.
     */
    private void dividUserIds(@NonNull ArrayList<String> mExistedUserIds) {
        if (PatchProxy.proxy(new Object[]{mExistedUserIds}, this, changeQuickRedirect, false, 22828, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mExistedUserIds.size() > 0) {
            mPageList = new ArrayList<>();
            int totalSize = mExistedUserIds.size();
            // j is advanced inside the subList call: Java passes the old j as the start, then adds
            // PAGE_SIZE for the end. For 45 ids this yields [0,20), [20,40) and [40,45), because
            // min(60, 45) is 45.
            for (int j = 0; j < totalSize; ) {
                mPageList.add(mExistedUserIds.subList(j, Math.min(j += PAGE_SIZE, totalSize)));
            }
        }
    }

    /**
     * Wires the delete button, the name field, the add-member button, the member count and the
     * member list for the given edit type.
     */
    private void initView(@IntRange(from = 1, to = 3) final int editType) {
        if (PatchProxy.proxy(new Object[]{new Integer(editType)}, this, changeQuickRedirect, false, 22829, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tvDelete = findView(R.id.chatui_contact_delete_label);
        // Deleting the whole label is offered only when editing an existing label.
        tvDelete.setVisibility(TYPE_EDIT == editType ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(this);

        cetLabelName = findView(R.id.chatui_contacts_label_cet);
        // The read-only view gets no text listener, so Save stays disabled there as well as
        // hidden.
        if (mEditType != TYPE_SHOW_DETAIL) {
            cetLabelName.setInputListener(new ClearableEditTextView.InputStateListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 22864, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Save follows whether the raw text is empty; a name of only spaces still
                    // enables it, and doSave then rejects it after trimming and shows the hint.
                    if(!TextUtils.isEmpty(s) && (s.length()>0)) {
                        tvSave.setEnabled(true);
                    } else {
                        tvSave.setEnabled(false);
                    }
                }
            });
        }
        cetLabelName.setEnable(editType != TYPE_SHOW_DETAIL);

        tvAddMember = findView(R.id.tv_add_group_member);
        tvAddMember.setOnClickListener(this);
        tvAddMember.setVisibility(editType == TYPE_SHOW_DETAIL ? View.GONE : View.VISIBLE);
        findView(R.id.chatui_contacts_label_edit_divider).setVisibility(editType == TYPE_SHOW_DETAIL ? View.GONE : View.VISIBLE);
        tvLabeMembers = findView(R.id.chatui_contacts_tv_labe_members);
        // Uses mExistedUserIds from initData, so the count shows the full member total before any
        // page has loaded.
        setMemberCount();

        // A new label has no LabelInfo, so the field starts empty.
        String labelName = "";
        if (mLabelInfo != null) {
            labelName = mLabelInfo.label;
        }
        cetLabelName.setText(labelName);

        recyclerView = findView(R.id.chatui_contacts_rv_label_members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        mMemberAdapter = new LabelMemberAdapter(this, mLabelMembers);
        // Paging is wired only when more than one page exists; a single page is loaded entirely by
        // initData, so nothing is left to fetch.
        if (editType != TYPE_ADD && (mPageList != null && mPageList.size() > 1)) {
            mMemberAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            // The adapter receives a threshold of 5 items for triggering load more.
            mMemberAdapter.setLoadMoreItemThreshold(5);
            mMemberAdapter.setLoadMoreListener(new CommonAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22865, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // mPageIndex is the next page to fetch; with three pages, once the callback
                    // has raised it to 3 the adapter is told that everything is loaded.
                    if (mPageIndex < mPageList.size()) {
                        loadMembersInfo(mPageIndex);
                    } else {
                        //已经是最后一页
                        mMemberAdapter.loadAll();
                    }
                }
            });
        }
        // A tap opens the member's chat or detail page; a long press offers deletion unless the
        // page is read-only.
        mMemberAdapter.setItemClickListener(new LabelMemberAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final ShortUserInfo userInfo, int position) {
                if (PatchProxy.proxy(new Object[]{userInfo, new Integer(position)}, this, changeQuickRedirect, false, 22866, new Class[]{ShortUserInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                gotoUserChatOrUserDetail(userInfo);
            }

            @Override
            public void onItemLongClick(final ShortUserInfo userInfo, int position) {
                if (PatchProxy.proxy(new Object[]{userInfo, new Integer(position)}, this, changeQuickRedirect, false, 22867, new Class[]{ShortUserInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (editType != TYPE_SHOW_DETAIL) {
                    CharSequence[] menus = {
                            getResources().getString(R.string.chatui_delete)
                    };
                    MyAlertDialog dialog = new MyAlertDialog(LabelEditActivity.this);
                    dialog.setIcon(R.drawable.chatui_common_icon_alert_prompt)
                            .setItems(menus, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 22868, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // When the analytics bridge returns 1 it has consumed the
                                    // click, and the deletion is skipped.
                                    if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1)
                                        return;
                                    // Deletion runs only after the single-item menu has been
                                    // tapped; pending members are removed locally, saved members
                                    // through the server.
                                    deleteLabelMember(userInfo);
                                }
                            })
                            .show();
                }
            }
        });
        // Dividers use the default color and height and are inset by 19dp.
        recyclerView.addItemDecoration(new SimpleItemDividerDecoration(SimpleItemDividerDecoration.getDefualtDividerColor(this)
                , SimpleItemDividerDecoration.getDefualtDividerHeight(this)
                , DpUtil.dip2px(this, 19)));
        recyclerView.setAdapter(mMemberAdapter);
    }

    /**
     * Opens a chat if a conversation with this user already exists, and the user's detail page
     * otherwise or when the lookup fails.
     */
    private void gotoUserChatOrUserDetail(final ShortUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22830, new Class[]{ShortUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both callback paths dismiss this loading view before navigating.
        showLoadingView();
        IM.getInstance().queryConvByUserId(userInfo.ucid, new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean convBean) {
                if (PatchProxy.proxy(new Object[]{convBean}, this, changeQuickRedirect, false, 22869, new Class[]{ConvBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoadingView();
                // A null result means no conversation was found, so the detail page is opened
                // instead of the chat.
                if (convBean != null) {
                    mContactsOperter.goToUserChat(userInfo);

                } else {
                    mContactsOperter.goToUserDetail(userInfo);
                }
            }

            @Override
            public void onError(IMException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22870, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoadingView();
                mContactsOperter.goToUserDetail(userInfo);
            }
        });
    }

    /**
     * Takes one of two paths: a member added in this session exists only locally and is dropped
     * from the lists, while a member saved on the server is unbound by a request and removed only
     * when it succeeds.
     */
    private void deleteLabelMember(final ShortUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22831, new Class[]{ShortUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The analytics event is sent before either path, whether or not the server call later
        // succeeds.
        ChatUiSdk.getChatStatisticalAnalysisDependency().onContactDeleteLabelMemberConfirmEvent(userInfo.ucid);
        if (isEditingMember(userInfo)) {
            //删除还在编辑的用户
            mEditMember.remove(userInfo);
            // The position is looked up before the removal; notifyItemRemoved then
            // notifyItemRangeChanged rebinds the rows below, which moved up by one.
            final int position = mLabelMembers.indexOf(userInfo);
            mMemberAdapter.notifyItemRemoved(position);
            mLabelMembers.remove(userInfo);
            mMemberAdapter.notifyItemRangeChanged(position, mLabelMembers.size() - position);
            setMemberCount();
        } else {
            //调用服务器接口
            mDelLabelMember = userInfo;
            // Without a LabelInfo there is no label name to unbind from, so no request is sent and
            // mDelLabelMember is simply remembered.
            if (mLabelInfo != null) {
                List<String> deletedUserIds = new ArrayList<>();
                deletedUserIds.add(mDelLabelMember.ucid);
                // The unbind call takes a JSON list of ids, here holding just the one member.
                String jsonUserIds = JsonUtil.toJson(deletedUserIds);
                showLoadingView();
                mSubscriptions.add(ContactsManager.getInstance().labelUnbind(mLabelInfo.label, jsonUserIds, mDeleteLabelMemberCallBack));
            }
        }
    }

    /**
     * True only for members chosen in this session and not yet saved; ShortUserInfo equality
     * decides the match.
     */
    private boolean isEditingMember(ShortUserInfo userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22832, new Class[]{ShortUserInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CollectionUtil.isNotEmpty(mEditMember) && mEditMember.contains(userInfo);
    }

    /**
     * Shows saved members plus pending ones, whether or not their pages have loaded; for example
     * 45 saved ids and 3 newly picked members display 48.
     */
    private void setMemberCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int loadMemberCount = 0;
        if (mExistedUserIds != null) {
            loadMemberCount = mExistedUserIds.size();
        }
        int editMemberCount = 0;
        if (CollectionUtil.isNotEmpty(mEditMember)) {
            editMemberCount = mEditMember.size();
        }
        tvLabeMembers.setText(getString(R.string.chatui_contacts_label_user_num, loadMemberCount + editMemberCount));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22834, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return value of 1 from the analytics bridge means it consumed the click, so no action
        // runs.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return;
        if (v.getId() == R.id.base_title_action_back) {
            doCancle();
        } else if (v.getId() == R.id.chatui_contact_delete_label) {
            ChatUiSdk.getChatStatisticalAnalysisDependency().onEditLabelPageDeleteLabelClick();
            doDeleteLabel();
        } else if (v.getId() == R.id.base_title_right_text_btn) {
            ChatUiSdk.getChatStatisticalAnalysisDependency().onContactLabelEditSaveClickEvent(mEditType);
            doSave();
        } else if (v.getId() == R.id.tv_add_group_member) {
            ChatUiSdk.getChatStatisticalAnalysisDependency().onNewLabelPageAddMemberClick();
            gotoMemberSelect();
        }
    }

    /**
     * Opens the member picker with the pending members preselected and the saved ids, and waits
     * for the result in onActivityResult.
     */
    private void gotoMemberSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = LabelMemberSelectActivity.getStartIntent(this, mEditMember, mExistedUserIds);
        startActivityForResult(intent, ACTIVITY_REQUESTCOLDE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 22836, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled picker, leaves the pending members unchanged.
        if (requestCode == ACTIVITY_REQUESTCOLDE && resultCode == RESULT_OK) {
            ArrayList<ShortUserInfo> selectedList =
                    data.getParcelableArrayListExtra("com.cydetec.sdk.chatui.component.contacts.label.labelmembers.editing");
            if (selectedList != null) {
                // The new selection replaces the old one rather than adding to it: the previous
                // pending members are removed, and the new ones are put at the top above the
                // loaded server members.
                mLabelMembers.removeAll(mEditMember);
                mEditMember = selectedList;
                mLabelMembers.addAll(0, mEditMember);
                mMemberAdapter.notifyDataSetChanged();
                setMemberCount();
            }
        }
    }

    /**
     * Chooses one request from the mode and what changed: create for a new label, rename for an
     * edit with a new name, add members for an edit with only new members, and plain exit
     * otherwise.
     */
    private void doSave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The name is trimmed before the empty check and is sent trimmed.
        final String newLabelName = cetLabelName.getInputText().trim();
        if(TextUtils.isEmpty(newLabelName)) {
            ToastUtil.toast(this, R.string.chatui_contacts_label_eidt_name_hint);
        } else {
            if (TYPE_ADD == mEditType) {
                addLabelMember(newLabelName, true);
            } else if (TYPE_EDIT == mEditType) {
                // A rename takes priority: renameLabel sends the old ids and the pending ids
                // together, so pending members are not sent a second time through addLabelMember.
                if (isNameChanged()) {
                    renameLabel(newLabelName);
                } else if (isMemberChanged()) {
                    addLabelMember(newLabelName, false);
                } else {
                    goBack();
                }
            } else {
                // Reached only for the read-only type, which has nothing to save.
                goBack();
            }
        }
    }

    /**
     * Sends the old name, the new name and, as JSON, every member id: first the saved ids, then
     * each pending member's ucid.
     */
    private void renameLabel(@NonNull String newLabelName) {
        if (PatchProxy.proxy(new Object[]{newLabelName}, this, changeQuickRedirect, false, 22838, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoadingView();
        // Reads mLabelInfo without a null check; doSave calls this only in edit mode, where a
        // label was passed in.
        String oldLabelName = mLabelInfo.label;
        List<String> newBindUserids = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mExistedUserIds)) {
            newBindUserids.addAll(mExistedUserIds);
        }
        if (CollectionUtil.isNotEmpty(mEditMember)) {
            for (int i = 0; i < mEditMember.size(); i++) {
                newBindUserids.add(mEditMember.get(i).ucid);
            }
        }
        // With no members at all the id list is sent as null rather than as an empty JSON array.
        String userIds = null;
        if (newBindUserids.size() > 0) {
            userIds = JsonUtil.toJson(newBindUserids);
        }
        mSubscriptions.add(ContactsManager.getInstance().renameContactLabelName(oldLabelName, newLabelName, userIds, mRenameLabelCallBack));
    }

    /**
     * Binds the pending members to the label; createLabel true asks the server to create the label
     * as well, which is how a new label is saved.
     */
    private void addLabelMember(@NonNull String newLabelName, boolean createLabel) {
        if (PatchProxy.proxy(new Object[]{newLabelName, new Byte(createLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22839, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showLoadingView();
        // Stays null when no member was picked, so a new label can be created with no members.
        String jsonUserIds = null;
        if (CollectionUtil.isNotEmpty(mEditMember)) {
            //将编辑中的成员添加到标签
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < mEditMember.size(); i++) {
                userIds.add(mEditMember.get(i).ucid);
            }
            jsonUserIds = JsonUtil.toJson(userIds);
        }
        mSubscriptions.add(ContactsManager.getInstance().addContactLabel(newLabelName, jsonUserIds, createLabel, mAddLabelCallBack));
    }

    /**
     * Asks for confirmation, then deletes the whole label on the server; the result goes to
     * mDeleteLabelCallBack.
     */
    private void doDeleteLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(R.string.chatui_contacts_label_eidt_delete_label);
        dialog.setPositiveButton(R.string.chatui_group_detail_ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 22851, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stops when the analytics bridge has consumed the click.
                if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) return;
                dialog.dismiss();
                // The confirm event carries the button text, so OK and Cancel are told apart by
                // their labels.
                ChatUiSdk.getChatStatisticalAnalysisDependency().onContactDeletLabelConfirmEvent(getString(R.string.chatui_group_detail_ok_btn));
                if (mLabelInfo != null) {
                    showLoadingView();
                    mSubscriptions.add(ContactsManager.getInstance().deletContactLabel(mLabelInfo.label, mDeleteLabelCallBack));
                }
            }
        });
        dialog.setNegativeButton(R.string.chatui_group_detail_cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 22852, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) return;
                ChatUiSdk.getChatStatisticalAnalysisDependency().onContactDeletLabelConfirmEvent(getString(R.string.chatui_group_detail_cancel_btn));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shared by the cancel button and the system back key: unsaved changes lead to the save or
     * discard dialog, otherwise the page closes at once.
     */
    private void doCancle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Member deletions are not counted here because they are already done on the server; they
        // set mLabelChanged instead.
        if (isNameChanged() || isMemberChanged()) {
            exitConfirm();
        } else {
            goBack();
        }
    }

    /**
     * Closes the page, reporting RESULT_OK when any server change succeeded so the caller can
     * refresh, and RESULT_CANCELED otherwise.
     */
    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setResult(mLabelChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * 成员是否改变
     */
    private boolean isMemberChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22843, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only pending additions count; members removed from the server are tracked by
        // mLabelChanged.
        if (mEditMember != null && mEditMember.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 名字是否改变
     */
    private boolean isNameChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22844, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A new label has no original name, so any non-blank input counts as a change.
        String labelName = "";
        if (mLabelInfo != null) {
            labelName = mLabelInfo.label;
        }
        String inputName = cetLabelName.getInputText();
        // The input is compared after trimming, and a blank field counts as unchanged; for a label
        // named Work, an input of " Work " is unchanged and "Home" is changed.
        if (!TextUtils.isEmpty(inputName.trim())) {
            return !labelName.equals(inputName.trim());
        }
        return false;
    }

    /**
     * Offers Save, which runs doSave and leaves closing to the request callback, or Don't save,
     * which closes at once without saving.
     */
    private void exitConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(R.string.chatui_contacts_label_eidt_exit_hint);
        dialog.setPositiveButton(R.string.chatui_contacts_label_dlg_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 22853, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) return;
                dialog.dismiss();
                doSave();
            }
        });
        dialog.setNegativeButton(R.string.chatui_contacts_label_dlg_not_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 22854, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) return;
                dialog.dismiss();
                goBack();
            }
        });
        dialog.show();
    }

    /**
     * Back is routed through doCancle so unsaved changes are never dropped silently.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        doCancle();
    }

    /**
     * Receives each page of member details; on success it advances mPageIndex and appends the
     * users, and on failure it keeps the index so the next load retries the same page.
     */
    private CallBackListener<List<ShortUserInfo>> mLabelMemberLoadCallBack = new CallBackListener<List<ShortUserInfo>>() {

        @Override
        public void onResponse(List<ShortUserInfo> userInfos) {
            if (PatchProxy.proxy(new Object[]{userInfos}, this, changeQuickRedirect, false, 22849, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            if (userInfos != null) {
                // The index advances even for an empty page, so a page with no details does not
                // block the pages after it.
                ++mPageIndex;
                //添加用户详情列表
                if (CollectionUtil.isNotEmpty(userInfos)) {
                    // The new rows are inserted after the adapter's current data count, so only
                    // the appended range is refreshed.
                    int pos = mMemberAdapter.getDataCount();
                    mLabelMembers.addAll(userInfos);
                    mMemberAdapter.notifyItemRangeInserted(pos, userInfos.size());
                }
                mMemberAdapter.loadComplete();
            } else {
                // A null list is treated as a failure: the page index is not advanced and the
                // adapter is told the load failed.
                ToastUtil.toast(LabelEditActivity.this, R.string.chatui_contacts_label_defualt_error_msg);
                mMemberAdapter.loadFail();

            }
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22850, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            toastNetErrorMsg();
            mMemberAdapter.loadFail();
        }
    };

    /**
     * Shared by creating a label and adding members to one; on success the pending members are
     * cleared, so isMemberChanged turns false before goBack.
     */
    private CallBackListener<BaseResponse> mAddLabelCallBack = new CallBackListener<BaseResponse>() {

        @Override
        public void onResponse(BaseResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22856, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            // Only errno 0 counts as success; any other code or a null response shows the server's
            // error text, or an empty one.
            if (response != null && response.errno == 0) {
                mLabelChanged = true;
                if (mEditMember != null) {
                    mEditMember.clear();
                }
                cetLabelName.getInputText().trim();
                ToastUtil.toast(LabelEditActivity.this, R.string.chatui_contacts_label_tip_save_succeed);
                // Only a newly created label triggers the conversation sync and filter refresh.
                if (TYPE_ADD == mEditType) {
                    updateConvAndFilter();
                }
                goBack();
            } else {
                String error = "";
                if (response != null) {
                    error = response.error;
                }
                toastErrorMsg(error);
            }
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22857, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            toastNetErrorMsg();
        }
    };
    /**
     * On a successful rename it marks the label changed and closes the page; failures keep the
     * page open with the entered name.
     */
    private CallBackListener<BaseResponse> mRenameLabelCallBack = new CallBackListener<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22858, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();

            if (response != null && response.errno == 0) {
                mLabelChanged = true;
                cetLabelName.getInputText().trim();
                ToastUtil.toast(LabelEditActivity.this, R.string.chatui_contacts_label_tip_save_succeed);
                goBack();
            } else {
                String error = "";
                if (response != null) {
                    error = response.error;
                }
                toastErrorMsg(error);
            }
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22859, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            toastNetErrorMsg();
        }
    };
    /**
     * Applies a confirmed unbind of mDelLabelMember: drops its id from the saved ids, drops its
     * row and updates the count.
     */
    private CallBackListener<BaseResponse> mDeleteLabelMemberCallBack = new CallBackListener<BaseResponse>() {

        @Override
        public void onResponse(BaseResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22860, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            if (response != null && response.errno == 0) {
                mLabelChanged = true;
                // Removing the id lowers the count that setMemberCount shows; the pages were built
                // from a copy, so they still list the id.
                mExistedUserIds.remove(mDelLabelMember.ucid);
                mLabelInfo.ucids.remove(mDelLabelMember.ucid);
                // The position is taken before removal so the rows from there to the end can be
                // rebound afterwards.
                int pos = mLabelMembers.indexOf(mDelLabelMember);
                mMemberAdapter.notifyItemRemoved(pos);
                mLabelMembers.remove(mDelLabelMember);
                mMemberAdapter.notifyItemRangeChanged(pos, mLabelMembers.size() - pos);
                //减少标签成员
                setMemberCount();
                ToastUtil.toast(LabelEditActivity.this, getResources().getString(R.string.chatui_contacts_label_tip_delete_succeed));
            } else {
                String error = "";
                if (response != null) {
                    error = response.error;
                }
                toastErrorMsg(error);
            }
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22861, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            toastNetErrorMsg();
        }
    };
    /**
     * After the whole label is deleted, conversations are synced so the conversation filters drop
     * it, and then the page closes with RESULT_OK.
     */
    private CallBackListener<BaseResponse> mDeleteLabelCallBack = new CallBackListener<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22862, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            dismissLoadingView();
            if (response != null && response.errno == 0) {
                mLabelChanged = true;
                ToastUtil.toast(LabelEditActivity.this, R.string.chatui_contacts_label_tip_delete_succeed);
                //重置filter数据
                updateConvAndFilter();
                goBack();
            } else {
                String error = "";
                if (response != null) {
                    error = response.error;
                }
                toastErrorMsg(error);
            }
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22863, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoadingView();
            toastNetErrorMsg();
        }
    };

    /**
     * Releases the adapter and unsubscribes every request added to mSubscriptions.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mMemberAdapter != null) {
            mMemberAdapter.destroy();
        }
        mSubscriptions.unsubscribe();
    }

    /**
     * Syncs conversations and, on success, posts ConvFileterRefreshEvent on the SDK event bus; a
     * sync error is ignored and no event is posted.
     */
    private void updateConvAndFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IMManager.getInstance().getConvImpl().syncConv(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onError(IMException e) {
            }

            @Override
            public void onResponse(List<ConvBean> convBeens) {
                if (PatchProxy.proxy(new Object[]{convBeens}, this, changeQuickRedirect, false, 22855, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Posted only after the sync has finished, so listeners refresh their filters
                // against the updated conversations.
                ChatUiSdk.getEventBus().post(new ConvFileterRefreshEvent());
            }
        });
    }

}
