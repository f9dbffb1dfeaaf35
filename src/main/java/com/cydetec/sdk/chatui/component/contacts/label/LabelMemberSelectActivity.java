/*
 * Lets the user pick contacts to add to a label and hands the picked list back to the caller as
 * the activity result. A caller builds the intent with getStartIntent; onCreate then reads the
 * extras, sets up the title bar, and builds the views and the presenter, in that order. The
 * presenter loads contact sections into the expandable list and calls back addSelected and
 * removeSelected, which keep mEditMembers, the avatar strip and the confirm button in step. Typing
 * a keyword attaches a search fragment that reports picks through the same presenter, and clearing
 * the keyword detaches it. Back and confirm both return the current selection with RESULT_OK.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.label.ui.SelectedLabelMemberAdapter;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListAdapter;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.DpUtil;
import com.cydetec.sdk.chatui.util.ImeHelper;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.SimpleTextWatcher;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签添加成员界面
 */
public class LabelMemberSelectActivity extends BaseLabelActivity implements View.OnClickListener,
        ILabelMemberSelect.IView {

    /**
     * Extra keys. EXTRA_DATA_EDITING carries the ShortUserInfo selection both into this screen and
     * back out in the result. EXTRA_DATA_EXISTED carries user IDs that are passed on to the
     * presenter.
     */
    public static final String EXTRA_DATA_EDITING = "com.cydetec.sdk.chatui.component.contacts.label.labelmembers.editing";
    public static final String EXTRA_DATA_EXISTED = "com.cydetec.sdk.chatui.component.contacts.label.labelmembers.existed";
    /**
     * Every method first calls PatchProxy.proxy with this field and a method number; when the
     * returned result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExpandableListView mListView;
    private ContactsListAdapter mAdapter;
    /**
     * Holds the group section last given to the adapter, so that it can be removed from the
     * adapter when a new one arrives.
     */
    private List<IContactListItem> lsGroupList = null;
    private LabelMemberSelectPresenter mPresenter;
    /**
     * Current selection, never null once initData has run. The same list object is passed to the
     * presenter and to the avatar adapter, and it is reversed in place when the screen closes.
     */
    private ArrayList<ShortUserInfo> mEditMembers;
    private List<String> mExistedUserIds;
    private EditText mSearchKeywordEditText;
    private Drawable mSearchIcon;
    private RecyclerView mSelectedAvatarRecyclerView;
    private SelectedLabelMemberAdapter mSelectedLabelMemberAdapter;
    private ImeHelper mImeHelper;

    private AddLabelMemberSearchFragment mSearchContactFragment;
    /**
     * True while the search fragment is attached; it stops repeated add and remove transactions.
     */
    private boolean mIsSearching;
    private TextView tvSave;

    /**
     * Puts both lists into one Bundle; either may be null, and initData turns a null editing list
     * into an empty one.
     */
    public static Intent getStartIntent(Context context, ArrayList<ShortUserInfo> editingMembers, ArrayList<String> existedUserIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, editingMembers, existedUserIds}, null, changeQuickRedirect, true, 22890, new Class[]{Context.class, ArrayList.class, ArrayList.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, LabelMemberSelectActivity.class);
        Bundle extra = new Bundle();
        extra.putParcelableArrayList(EXTRA_DATA_EDITING, editingMembers);
        extra.putStringArrayList(EXTRA_DATA_EXISTED, existedUserIds);
        intent.putExtras(extra);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initTitle must run before initView because initView reads tvSave, which initTitle
        // assigns. initData must run before initView because mEditMembers is handed to the
        // presenter and the avatar adapter there.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22891, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_contacts_label_member_select);
        initTitle();
        initData();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22892, new Class[0], void.class).isSupported) {
            return;
        }
        mListView = (ExpandableListView) findViewById(R.id.expandable_list_view_contacts_list);
        mAdapter = new ContactsListAdapter(this);
        mListView.setAdapter(mAdapter);
        mPresenter = new LabelMemberSelectPresenter();
        mPresenter.setContactsListAdapter(mAdapter);
        mPresenter.attachView(this);
        mPresenter.loadData(this);
        mPresenter.setSelectedUsers(mEditMembers);
        mPresenter.setExistingUserId(mExistedUserIds);

        mImeHelper = new ImeHelper(this);
        mSelectedAvatarRecyclerView = findViewById(R.id.rv_selected_avatar);
        mSelectedLabelMemberAdapter = new SelectedLabelMemberAdapter(mEditMembers);
        mSelectedLabelMemberAdapter.setContactChooseCallback(mPresenter);
        mSelectedAvatarRecyclerView.setAdapter(mSelectedLabelMemberAdapter);
        mSelectedAvatarRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSearchKeywordEditText = findViewById(R.id.et_search_keyword);
        // Keeps the left-hand drawable, which is the search icon, so that it can be put back when
        // the keyword is cleared.
        mSearchIcon = mSearchKeywordEditText.getCompoundDrawables().length > 0
                ? mSearchKeywordEditText.getCompoundDrawables()[0] : null;
        mSearchKeywordEditText.addTextChangedListener(new SearchKeywordChangeWatcher());
        mSearchKeywordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 22905, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The search key only hides the keyboard; the search itself already runs on every
                // text change through SearchKeywordChangeWatcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mImeHelper.hideIme();
                    return true;
                }
                return false;
            }
        });
        // Confirm starts out enabled only when the caller passed members that were already
        // selected.
        tvSave.setEnabled(CollectionUtil.isNotEmpty(mEditMembers));
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22893, new Class[0], void.class).isSupported) {
            return;
        }
        // Requires the intent to carry extras, which getStartIntent always provides. A missing
        // editing list becomes an empty list so that later add and remove calls work, while
        // mExistedUserIds may stay null.
        mEditMembers = getIntent().getExtras().getParcelableArrayList(EXTRA_DATA_EDITING);
        if (mEditMembers == null) {
            mEditMembers = new ArrayList<>();
        }
        mExistedUserIds = getIntent().getExtras().getStringArrayList(EXTRA_DATA_EXISTED);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22894, new Class[0], void.class).isSupported) {
            return;
        }
        //left
        TextView backBtn = (TextView) findView(R.id.base_title_action_back);
        // The back button keeps only its icon; its text is cleared.
        backBtn.setText("");
        backBtn.setOnClickListener(this);
        TextView title = (TextView) findView(R.id.base_title_center_title);
        title.setText(R.string.chatui_contacts_label_member_select);

        //right
        tvSave = (TextView) findView(R.id.base_title_right_text_btn);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);
        tvSave.setText(R.string.chatui_contacts_label_confirm);
        tvSave.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.chatui_title_bar_btn_text_selector, getTheme()));
        // Disabled here; initView or addSelected enables it once the selection is non-empty.
        tvSave.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22895, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is treated as handled and nothing else
        // runs.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
            return;
        }
        // Back does not discard changes: both back and confirm return the current selection with
        // RESULT_OK.
        if (v.getId() == R.id.base_title_action_back
                || v.getId() == R.id.base_title_right_text_btn) {
            if (CollectionUtil.isNotEmpty(mEditMembers)) {
                // Reverses the shared list in place. addSelected appends, so picking A, B and C
                // returns C, B, A, with the newest pick first.
                Collections.reverse(mEditMembers);
            }
            // 点击保存，数据统计记录
            if (v.getId() == R.id.base_title_right_text_btn && CollectionUtil.isNotEmpty(mEditMembers)) {
                List<String> members = new ArrayList<>();
                for (int i = 0; i < mEditMembers.size(); i++) {
                    members.add(mEditMembers.get(i).ucid);
                }
                String membersJson = JsonUtil.toJson(members);
                ChatUiSdk.getChatStatisticalAnalysisDependency().onContactLabelMemberSelectSaveClickEvent(membersJson);
            }

            Intent intentData = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_DATA_EDITING, mEditMembers);
            intentData.putExtras(bundle);
            setResult(Activity.RESULT_OK, intentData);
            finish();
        }
    }

    @Override
    public void loadRecentContacts(int index, List<IContactListItem> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), list}, this, changeQuickRedirect, false, 22896, new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        // Replaces the section at the given index and expands it so that its rows show.
        mAdapter.updateList(index, list);
        mListView.expandGroup(index);
    }

    @Override
    public void loadGroupContacts(List<IContactListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22897, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Removes the previous group section from the adapter and empties that list before the new
        // one replaces it, so its rows never appear twice.
        if (lsGroupList != null) {
            mAdapter.removetData(lsGroupList);
            lsGroupList.clear();
            lsGroupList = null;
        }
        lsGroupList = list;
        mAdapter.updateList(list, false, false);
    }

    @Override
    public void notifyDataUpdate(ShortUserInfo contactItem, boolean isAdd, int status) {
        if (PatchProxy.proxy(new Object[]{contactItem, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(status)}, this, changeQuickRedirect, false, 22898, new Class[]{ShortUserInfo.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        // Redraws the contact rows so that their check states match. It also forwards the change
        // to the search fragment if one was ever created, passing the fixed value 0x04 instead of
        // the received status.
        mAdapter.notifyDataSetChanged();
        if (mSearchContactFragment != null) {
            mSearchContactFragment.onSelectionStatusChanged(contactItem, isAdd, 0x04);
        }
    }

    @Override
    public void addSelected(ShortUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22899, new Class[]{ShortUserInfo.class}, void.class).isSupported) {
            return;
        }
        // Appends the avatar and scrolls to the last position so that the new pick is visible,
        // then records it in mEditMembers and enables confirm.
        mSelectedLabelMemberAdapter.addContact(userInfo);
        int itemCount = mSelectedLabelMemberAdapter.getItemCount();
        mSelectedAvatarRecyclerView.scrollToPosition(itemCount - 1);
        mEditMembers.add(userInfo);
        tvSave.setEnabled(true);
    }

    @Override
    public void removeSelected(ShortUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22900, new Class[]{ShortUserInfo.class}, void.class).isSupported) {
            return;
        }
        // Removes the avatar and the list entry. Confirm is disabled only when the selection
        // becomes empty, for example when the last of one member is removed.
        mSelectedLabelMemberAdapter.removeContact(userInfo);
        int itemCount = mSelectedLabelMemberAdapter.getItemCount();
        mSelectedAvatarRecyclerView.scrollToPosition(itemCount - 1);
        mEditMembers.remove(userInfo);
        if (mEditMembers.isEmpty()) {
            tvSave.setEnabled(false);
        }
    }

    @Override
    public void showLimitSelectionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22901, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows a toast whose message is formatted with the limit of 200.
        ToastUtil.toast(this, getResources()
                .getString(R.string.chatui_contacts_label_tip_labelmember_limit, 200));
    }

    private void showSearchContactFragment() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22902, new Class[0], void.class).isSupported) {
            return;
        }
        // The fragment is created once and then reused. Its callback is the presenter, so picks
        // made in search results go through the same add and remove path.
        if (mSearchContactFragment == null) {
            mSearchContactFragment = new AddLabelMemberSearchFragment();
            mSearchContactFragment.setCallback(mPresenter);
        }

        // Avoids a second replace transaction while the fragment is already shown, for example on
        // each extra keystroke.
        if (mIsSearching) {
            return;
        }

        // commitAllowingStateLoss lets the change go through even after the activity state has
        // been saved, at the risk of the change being lost if that state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.chatui_contacts_fragment_label_searchreuslt_container, mSearchContactFragment)
                .commitAllowingStateLoss();
        mIsSearching = true;
    }

    private void hideSearchContactFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22903, new Class[0], void.class).isSupported) {
            return;
        }
        if (!mIsSearching) {
            return;
        }

        // The flag is cleared first. The early return above means remove only runs after
        // showSearchContactFragment has attached the fragment.
        mIsSearching = false;
        getSupportFragmentManager()
                .beginTransaction()
                .remove(mSearchContactFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22904, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // mPresenter is null if initView never ran; detaching stops the presenter from calling
        // back into this destroyed view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public class SearchKeywordChangeWatcher extends SimpleTextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        SearchKeywordChangeWatcher() {}

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 22906, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }
            // The keyword is trimmed, so input made only of spaces counts as empty.
            String keyword = editable.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                // With an empty keyword, the search icon comes back with 3 dp of padding and the
                // search fragment is detached.
                mSearchKeywordEditText.setCompoundDrawables(mSearchIcon, null, null, null);
                mSearchKeywordEditText.setCompoundDrawablePadding(DpUtil.dip2px(LabelMemberSelectActivity.this, 3));
                hideSearchContactFragment();
            } else {
                // With a non-empty keyword, the icon is dropped and the fragment is shown if it is
                // not already, then the search runs once for each change, so typing "ab" searches
                // "a" and then "ab".
                mSearchKeywordEditText.setCompoundDrawables(null, null, null, null);
                showSearchContactFragment();
                mSearchContactFragment.performSearch(LabelMemberSelectActivity.this, keyword);
            }
        }
    }
}
