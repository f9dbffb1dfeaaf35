/*
 * Shows who has and has not read one chat message, split into an unread tab and a read tab. On
 * every resume it fetches the read list for the conversation and message passed in the intent,
 * sorts it, updates the two tab counts and wraps each entry in an ItemBeanHolder kept in
 * lsBeanHolder. User details for each entry are filled in two passes: first from the local user
 * table, then from the server for any still missing. setDataListData re-filters lsBeanHolder by
 * the selected tab after each of these steps and after each tab click, so the adapter only ever
 * sees the current tab's rows.
 */
package com.cydetec.sdk.chatui.conv.chat.msgtrack;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.MsgReadList;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserReadStatus;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessageReadActivity extends ChatUiBaseActivity implements View.OnClickListener {
    /**
     * Patch redirect slot; every method starts with a PatchProxy check, and when it reports
     * isSupported a patch has handled the call, so the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = getClass().getSimpleName();
    public static final String CONV_MSG = "conv_msg";
    public static final String CONVBEAN = "conv_bean";
    private RecyclerView rvMembers;
    private ConvBean mConvBean;
    private Msg mMsg;

    private MessageReadAdapter mMsgAdapter;

    private LinearLayout layoutRead;
    private LinearLayout layoutUnRead;

    private TextView tvIndicatorLeft;
    private TextView tvIndicatorRight;

    private TextView tvRead;
    private TextView tvUnRead;

    /**
     * Every entry of the last successful load, both tabs together; holders are shared with the
     * adapter's lists, so filling a holder's shortUser shows up on the next rebind.
     */
    List<ItemBeanHolder> lsBeanHolder = new ArrayList<>();
    private final int PAGE_SIZE = 300;
    /**
     * Only one page is requested: page 0 with up to PAGE_SIZE (300) entries.
     */
    private final int pageNo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_msg_read);
        // initData must run before initView: initView ends by selecting a tab, and requestData in
        // onResume needs mConvBean and mMsg.
        initData();
        initView();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Either extra may be missing; requestData then shows an error toast instead of calling
        // the server.
        mConvBean = getIntent().getParcelableExtra(CONVBEAN);
        mMsg = getIntent().getParcelableExtra(CONV_MSG);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTitlebar();
        rvMembers = findViewById(R.id.lv_members);
        layoutRead = findView(R.id.chatui_layout_read);
        layoutUnRead = findView(R.id.chatui_layout_unread);
        tvRead = findViewById(R.id.chatui_msgread_tv_read);
        tvUnRead = findViewById(R.id.chatui_msgread_tv_unread);
        mMsgAdapter = new MessageReadAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMembers.setLayoutManager(manager);
        rvMembers.setAdapter(mMsgAdapter);
        tvIndicatorLeft = findViewById(R.id.chatui_msgread_indicator_left);
        tvIndicatorRight = findViewById(R.id.chatui_msgread_indicator_right);
        layoutUnRead.setOnClickListener(this);
        layoutRead.setOnClickListener(this);
        // Selects the unread tab on start, which also pushes the still-empty list to the adapter.
        onClick(layoutUnRead);
        // Set outside onClick so the unread filter holds even if onClick returned early at the
        // analytics check.
        showUnread = true;
    }

    private void initTitlebar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = findView(R.id.base_title_center_title);
        tvTitle.setText(R.string.chatui_chat_activity_message_read_activity);
        findView(R.id.base_title_action_back)
                .setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26058, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A result of 1 from the analytics hook means the click is consumed, so
                        // the screen stays open.
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                        finish();
                    }
                });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reloads on every resume, so returning from a profile page refreshes the counts and
        // lists.
        requestData();
    }


    /**
     * 网络请求已读 未读信息
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mConvBean == null || mMsg == null) {
            Toast.makeText(this, R.string.chatui_chat_message_info_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The call runs on the IM scheduler and the callback on the main thread, since it changes
        // views and the adapter.
        IMNetManager.getInstance()
                .getMsgApi()
                .getMsgUnReadList(mConvBean.convId, mMsg.getMsgId(), pageNo, PAGE_SIZE)
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<MsgReadList>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BaseResponse<MsgReadList> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26059, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null response, a non-zero errno or missing data keeps the old list on
                        // screen and only shows a toast.
                        if (response == null || response.errno != 0 || response.data == null) {
                            Logg.e(TAG, String.valueOf(response));
                            Toast.makeText(MessageReadActivity.this, "数据加载异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MsgReadList data = response.data;
                        // An empty list clears lsBeanHolder and resets both counts to zero, so
                        // the previous load does not stay on screen.
                        if (CollectionUtil.isEmpty(data.list)) {
                            lsBeanHolder.clear();
                            tvRead.setText("已读(0)");
                            tvUnRead.setText("未读(0)");
                            setDataListData();
                            return;
                        }
                        /*
                          以userId为基准
                          从数据库查询用户数据
                          缺失用户数据需要网络获取异步更新
                         */
                        Collections.sort(data.list);
                        // Counts come from the full list, not from the tab filter, so both labels
                        // stay right whichever tab is shown.
                        setReadNumber(data.list);
                        // Cleared here, after the new data is known to be non-empty, so a failed
                        // load never empties the screen.
                        lsBeanHolder.clear();
                        for (int i = 0; i < data.list.size(); i++) {
                            lsBeanHolder.add(new ItemBeanHolder(data.list.get(i)));
                        }
                        buildUserList(lsBeanHolder);
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 26060, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Network errors are only logged; nothing is shown to the user and the
                        // previous list stays.
                        Logg.e(TAG, e.toString());
                    }
                });
    }

    /**
     * 设置未读已读人数
     *
     * @param data 已读未读用户列表
     */
    private void setReadNumber(List<UserReadStatus> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26051, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        // Example: ranks [3, 0, -1, 1] give read = 2 and unread = 2, so the labels become "已读(2)"
        // and "未读(2)".
        int read = 0;
        int unRead = 0;
        //判断依据 rank大于0 表示已读
        for (UserReadStatus user : data) {
            if (user.rank > 0) {
                read++;
            } else {
                unRead++;
            }
        }
        // Both counts start at 0 and only grow, so the bracketed number is always appended.
        String readx = "已读" + (read > -1 ? ("(" + read + ")") : "");
        String unreadx = "未读" + (unRead > -1 ? ("(" + unRead + ")") : "");
        tvRead.setText(readx);
        tvUnRead.setText(unreadx);
    }

    /**
     * 构造列表用户面对详情用户
     */
    private void buildUserList(List<ItemBeanHolder> lsHolder) {
        if (PatchProxy.proxy(new Object[]{lsHolder}, this, changeQuickRedirect, false, 26052, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(lsHolder)) {
            return;
        }
        final List<String> reqUcids = new ArrayList<>();
        // Fills shortUser from the local table first; only holders still without it are sent to
        // the server.
        loadFromDb(lsHolder);
        for (ItemBeanHolder userBean : lsHolder) {
            if (userBean.shortUser != null) {
                continue;
            }
            reqUcids.add(userBean.status.ucid);
        }
        if (CollectionUtil.isNotEmpty(reqUcids)) {
            // A copy of the list is handed to the background task, so a later reload that clears
            // lsBeanHolder does not change the list it loops over, while the holders inside are
            // still the shared ones.
            reqUserInfoFromServer(new ArrayList<>(lsHolder), reqUcids);
        }
        //更新用户列表
        setDataListData();
    }

    /**
     * 从数据库加载用户详情
     */
    private void loadFromDb(List<ItemBeanHolder> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26053, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        // Keyed by ucid, so each id is queried once; with a duplicate ucid only the last holder is
        // filled here, and the others fall through to the server request.
        Map<String, ItemBeanHolder> mapPair = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            mapPair.put(data.get(i).status.ucid, data.get(i));
        }
        List<String> reqUcids = new ArrayList<>(mapPair.keySet());
        List<User> dbUsers = DBManager
                .getInstance()
                .getUserDaoHelper()
                .queryUsers(reqUcids);
        // No local match leaves every shortUser null, so buildUserList requests all of these ids.
        if (CollectionUtil.isEmpty(dbUsers)) {
            mapPair.clear();
            return;
        }
        //映射数据到具体结构
        for (int i = 0; i < dbUsers.size(); i++) {
            ItemBeanHolder holder = mapPair.get(dbUsers.get(i).getUcId());
            if (holder != null) {
                // Matched by the ucid the table returns; rows for unknown ids are ignored.
                holder.shortUser = new ShortUserInfo(dbUsers.get(i));
            }
        }
        mapPair.clear();
    }


    /**
     * 网络请求获取用户详情
     */
    private void reqUserInfoFromServer(final List<ItemBeanHolder> lsBeanHolder, final List<String> reqUcids) {
        if (PatchProxy.proxy(new Object[]{lsBeanHolder, reqUcids}, this, changeQuickRedirect, false, 26054, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        IMExecutor.getIMExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26061, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the IM executor, not the main thread; the call may block.
                List<ShortUserInfo> sUserList = null;
                try {
                    sUserList = IMManager.getInstance().
                            getUserImpl().
                            updateUsers(new HashSet<>(reqUcids));
                } catch (Exception e) {
                    Logg.e(TAG, e.toString());
                }
                // A failed or empty update returns without refreshing; those rows keep whatever
                // the adapter's own per-row fallback loads.
                if (!CollectionUtil.isNotEmpty(sUserList))
                    return;
                for (ShortUserInfo userInfo : sUserList) {
                    // Only the first holder with a matching ucid is filled, because of the break.
                    for (ItemBeanHolder holder : lsBeanHolder) {
                        if (TextUtils.equals(holder.status.ucid, userInfo.ucid)) {
                            holder.shortUser = userInfo;
                            break;
                        }
                    }
                }
                // The holders were filled on a background thread, so the list is rebuilt on the
                // main thread.
                postOnNotifycation(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26062, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        setDataListData();
                    }
                });
            }
        });
    }


    /**
     * 执行耗时操作 需要主线程刷新
     */
    private void postOnNotifycation(Runnable runguy) {
        if (PatchProxy.proxy(new Object[]{runguy}, this, changeQuickRedirect, false, 26055, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts to the main looper, so the runnable runs on the UI thread after the current
        // message.
        new Handler(Looper.getMainLooper())
                .post(runguy);
    }


    private void setDataListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh list is built each time, so the adapter never holds lsBeanHolder itself. A
        // rank of 0 or below goes to the unread tab and a positive rank to the read tab.
        List<ItemBeanHolder> lsData = new ArrayList<>();
        for (ItemBeanHolder holder : lsBeanHolder) {
            // showUnread picks which of the two conditions can match, so each holder lands in at
            // most one tab.
            if (holder.status.rank <= 0 && showUnread) {
                lsData.add(holder);
            }
            if (holder.status.rank > 0 && !showUnread) {
                lsData.add(holder);
            }
        }
        // Checked after the list is built, so a late server reply posted after the screen closes
        // does not touch the adapter.
        if (isFinishing()) {
            return;
        }
        mMsgAdapter.setDatas(lsData);
    }


    /**
     * Current tab: true lists rank <= 0 entries, false lists rank > 0 entries; only onClick
     * changes it.
     */
    private boolean showUnread = true;

    @Override
    public void onClick(View viewx) {
        if (PatchProxy.proxy(new Object[]{viewx}, this, changeQuickRedirect, false, 26057, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(viewx, this)) return;
        int id = viewx.getId();
        // Both tabs are reset to the plain look first, then only the chosen one is highlighted.
        tvIndicatorRight.setVisibility(View.GONE);
        tvIndicatorLeft.setVisibility(View.GONE);
        tvRead.setTextColor(getResources().getColor(R.color.chatui_black_222222));
        tvUnRead.setTextColor(getResources().getColor(R.color.chatui_black_222222));
        // Only the two tab layouts are registered with this listener; any other id would leave
        // both tabs unhighlighted and showUnread unchanged.
        if (id == R.id.chatui_layout_unread) {
            showUnread = true;
            tvIndicatorLeft.setVisibility(View.VISIBLE);
            tvUnRead.setTextColor(getResources().getColor(R.color.chatui_speechinput_green));
        } else if (id == R.id.chatui_layout_read) {
            showUnread = false;
            tvIndicatorRight.setVisibility(View.VISIBLE);
            tvRead.setTextColor(getResources().getColor(R.color.chatui_speechinput_green));
        }
        // Re-filters the data already loaded; switching tabs makes no network call.
        setDataListData();
    }
}
