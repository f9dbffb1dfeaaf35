/*
 * Runs the search entry page, which starts either from the home page or from the store page
 * depending on the FROM intent extra, and keeps that choice in isFrom. onCreate reads the extras,
 * then wires up the input box, the cancel, clear and delete buttons and the hot-word cloud. It
 * then creates the one history store matching isFrom and a SearchHomePresenter that fills the
 * hot-word cloud. A search starts from the keyboard's search action, a hot-word tap or a
 * history-chip tap. Every path ends in goToSearchResult, which records mKeyWord in the history
 * store, routes to the results page for that source and finishes this activity.
 */
package com.cydetec.jinggong.sdk.activity.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.search.SearchHistory;
import com.ke.libcore.base.support.search.StoreSearchHistory;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.presenter.SearchHomePresenter;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索页
 */
@PageId("search/page")
public class SearchHomeActivity extends BaseActivity {

    private static final String TAG = "SearchHomeActivity";

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns before its own body runs (onEditorAction returns the proxied
     * boolean instead).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extra key for a keyword the caller wants pre-filled; initSearchEditText reads it and puts it
     * in the input box.
     */
    public static final String SEARCH_HOME_WORD = "search_home_word";
    /**
     * Extra key whose value should be FROM_HOME or FROM_STORE. Any other value leaves both history
     * managers null and makes goToSearchResult only close the page.
     */
    public static final String FROM = "from";
    public static final String FROM_HOME = "from_home";
    public static final String FROM_STORE = "from_store";

    /**
     * This stays FROM_HOME unless the intent carries a FROM extra, which then overwrites it.
     */
    private String isFrom = FROM_HOME; // 搜索来源，通过该值区分

    private Context mContext;

    private ImageView mIvClear;
    private LinearLayout mHistoryLayout;    // 搜索历史
    private TagCloudLayout mHistoryFlowLayout;
    private TextView mTvHotTitle;
    private TagCloudLayout mHotFlowLayout;

    private SearchHomePresenter mSearchHomePresenter;

    /**
     * initManager creates at most one of these two managers, chosen by isFrom, so the other stays
     * null for the page's whole life.
     */
    private SearchHistory mSearchHomeManager;
    private StoreSearchHistory mStoreHomeManager;

    private EditText mSearchEdit;   // 输入框
    /**
     * Kept in step with the input box by the TextWatcher, which stores the trimmed text. Searches
     * reset it to "" after navigating.
     */
    private String mKeyWord;        // 当前搜索的关键字
    /**
     * Holds the chips shown in the history cloud; initHistoryData replaces it with whatever the
     * active manager's getHistory returns.
     */
    private List<String> mHistoryList = new ArrayList<>();
    /**
     * Set to true by the first history-chip tap; nothing in this class sets it back to false.
     */
    private boolean mHistorySearchQueued;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19123, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there looks up
        // views in this content.
        setContentView(R.layout.search_home_activity);
        // This must run before initView and initManager, because both branch on isFrom. If extras
        // exist without FROM, isFrom stays FROM_HOME.
        initIntentData();
        setStatusBarWhite(R.id.holderview);
        mContext = this;

        initView();
        initManager();
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the intent and its extras are checked for null, so a bare launch keeps the
        // FROM_HOME default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFrom = getIntent().getExtras().getString(FROM, FROM_HOME);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvClear = findViewById(R.id.search_iv_clear);
        mHistoryLayout = findViewById(R.id.search_hitstory_layout);
        mHistoryFlowLayout = findViewById(R.id.search_flowlayout_history);
        mTvHotTitle = findViewById(R.id.tv_hot_title);
        mHotFlowLayout = findViewById(R.id.search_flow_layout_hot);

        initSearchEditText();
        setCancelListener();
        setHistoryDeleteListener();
        setClearListener();

        // Each hot-word tap asks the presenter for the query at that position; empty or missing
        // queries are ignored.
        mHotFlowLayout.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            @Override
            public void itemClick(TagCloudLayout parent, int position) {
                if (PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 19140, new Class[]{TagCloudLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mSearchHomePresenter != null && !TextUtils.isEmpty(mSearchHomePresenter.getClickQuery(position))) {
                    mKeyWord = mSearchHomePresenter.getClickQuery(position);
                    // setText fires the TextWatcher at once, so mKeyWord is replaced by the
                    // trimmed text. For example, a query " sofa " is searched as "sofa".
                    mSearchEdit.setText(mKeyWord);
                    mSearchEdit.setSelection(mSearchEdit.getText().length());
                    // The 150 ms delay lets the chosen word show in the input box before
                    // goToSearchResult finishes the page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19141, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            goToSearchResult();
                            if (TextUtils.equals(isFrom, FROM_STORE)) {
                                new ClickEvent("40206")
                                        .uicode("material/search")
                                        .action()
                                        .put("tagName", mKeyWord)
                                        .post();
                            }
                            // The click event above is posted before this reset, so its tagName
                            // still carries the searched word.
                            mKeyWord = "";
                        }
                    }, 150);
                }
            }
        });
    }

    /**
     * The listeners passed here are field initializers, so they already exist when this runs from
     * onCreate.
     */
    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 根据来源初始化不同的manager
        if (TextUtils.equals(isFrom, FROM_HOME)) {
            mSearchHomeManager = new SearchHistory();
            mSearchHomeManager.setOnLoadListener(mListener);
        } else if (TextUtils.equals(isFrom, FROM_STORE)) {
            mStoreHomeManager = new StoreSearchHistory();
            mStoreHomeManager.setOnLoadListener(mStoreListener);
        }

        // The presenter gets the hot-word title and cloud views plus isFrom, and refreshData loads
        // the hot words into them.
        mSearchHomePresenter = new SearchHomePresenter(this, mTvHotTitle, mHotFlowLayout, isFrom);
        mSearchHomePresenter.refreshData();
    }

    /**
     * 初始化输入框
     */
    private void initSearchEditText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSearchEdit = findViewById(R.id.search_edittext);
        // The keyword extra is read whatever the source. A missing key gives a null mKeyWord,
        // which setIvClearVisibility treats as empty and so hides the clear button.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mKeyWord = bundle.getString(SEARCH_HOME_WORD);
            Logger.e(TAG, "从搜索结果页带入的关键字：" + mKeyWord);
            mSearchEdit.setText(mKeyWord);
        }

        // The cursor goes to the end of the trimmed text. With "abc " the length is 3, so the
        // cursor sits before the trailing space.
        mSearchEdit.setSelection(mSearchEdit.getText().toString().trim().length());

        // The soft keyboard is requested 300 ms later, after onCreate has finished laying out the
        // page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19144, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtil.showSoftInput(mSearchEdit);
            }
        }, 300);

        // The TextWatcher is added only after the pre-filled text is set, so the clear button's
        // first state must be set here by hand.
        setIvClearVisibility(mKeyWord);
        setEditTextListener();
    }

    /**
     * 点击返回
     */
    private void setCancelListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click is treated as handled and the page
                // stays open; the same check guards the delete, clear and history-chip clicks.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                goBack();
            }
        });
    }

    /**
     * 历史记录操作
     */
    private void setHistoryDeleteListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Only the manager matching isFrom is cleared. The on-screen history is emptied
                // whichever source is active.
                if (TextUtils.equals(isFrom, FROM_HOME)) {
                    if (mSearchHomeManager != null) {
                        mSearchHomeManager.clearHistory();
                    }
                } else if (TextUtils.equals(isFrom, FROM_STORE)) {
                    if (mStoreHomeManager != null) {
                        mStoreHomeManager.clearHistory();
                    }
                }
                // The history section is hidden and its chips removed at once, without waiting for
                // the manager to reload.
                mHistoryLayout.setVisibility(View.GONE);
                mHistoryList.clear();
                mHistoryFlowLayout.removeAllViews();
            }
        });
    }


    private void setClearListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Clearing the text also fires the TextWatcher; the explicit reset and visibility
                // call then leave mKeyWord empty and the button hidden.
                mSearchEdit.setText("");
                mKeyWord = "";
                setIvClearVisibility(mKeyWord);
            }
        });
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // mSearchHomePresenter is created in initManager during onCreate, and onDestroy forwards
        // to it.
        mSearchHomePresenter.onDestroy();
    }

    private void setEditTextListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only afterTextChanged does any work; the other two callbacks are left empty.
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19148, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The trimmed text is stored, so a box holding only spaces counts as empty for
                // both the clear button and the keyboard search.
                mKeyWord = s.toString().trim();
                setIvClearVisibility(mKeyWord);
            }
        });

        // 键盘上的搜索
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 19149, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // The keyboard search runs only for the IME search action and a non-empty trimmed
                // keyword; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mKeyWord)) {
                    goToSearchResult();
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after a search.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goBack();
    }

    /**
     * 返回上一页
     */
    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity is finished first, and then the keyboard is hidden from the input box.
        finish();
        KeyboardUtil.hideSoftInput(mSearchEdit);
    }

    /**
     * 设置清空按钮显示
     */
    private void setIvClearVisibility(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 19135, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both null and "" hide the clear button; any other text shows it.
        if (!TextUtils.isEmpty(text)) {
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            mIvClear.setVisibility(View.GONE);
        }
    }

    /**
     * 历史记录 的 监听事件
     */
    private SearchHistory.LoadListener mListener = new SearchHistory.LoadListener() {
        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19150, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            initHistoryData();
        }
    };

    /**
     * Both load listeners call initHistoryData when their manager reports its on-disk history as
     * loaded; only the one matching isFrom is ever registered.
     */
    private StoreSearchHistory.LoadListener mStoreListener = new StoreSearchHistory.LoadListener() {
        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19151, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            initHistoryData();
        }
    };

    /**
     * 初始化布局的历史记录
     */
    private void initHistoryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 根据来源读取不同的历史记录
        if (TextUtils.equals(isFrom, FROM_HOME)) {
            // While the manager is missing or not ready, the history section stays hidden and the
            // local list is emptied. The next onLoadDiskComplete shows it.
            if (mSearchHomeManager != null && mSearchHomeManager.isDataReady()) {
                mHistoryLayout.setVisibility(View.VISIBLE);
                // The manager's list replaces the local list, and refreshHistoryLayout rebuilds
                // every chip from it.
                mHistoryList = mSearchHomeManager.getHistory();
                refreshHistoryLayout();
            } else {
                mHistoryLayout.setVisibility(View.GONE);
                mHistoryList.clear();
            }
        } else if (TextUtils.equals(isFrom, FROM_STORE)) {
            if (mStoreHomeManager != null && mStoreHomeManager.isDataReady()) {
                mHistoryLayout.setVisibility(View.VISIBLE);
                mHistoryList = mStoreHomeManager.getHistory();
                refreshHistoryLayout();
            } else {
                mHistoryLayout.setVisibility(View.GONE);
                mHistoryList.clear();
            }
        }
    }

    /**
     * 刷新历史记录布局
     */
    private void refreshHistoryLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All chips are removed first, so each refresh rebuilds the cloud from the current list
        // without duplicating chips.
        mHistoryFlowLayout.removeAllViews();
        if (mHistoryList != null && mHistoryList.size() > 0) {
            for (int i = 0; i < mHistoryList.size(); i++) {
                final String word = mHistoryList.get(i);
                // Null, empty and whitespace-only entries get no chip. For example, "  " is
                // skipped, and " tile " shows as "tile".
                if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(word.trim())) {
                    TextView textView = new TextView(mContext);
                    // Chips are 32 dp tall with 12 dp side padding and text at size 14. They are
                    // capped at 180 dp wide, and longer words end in an ellipsis on one line.
                    textView.setHeight(AppContextUtils.dip2px(mContext, 32));
                    textView.setTextSize(14);
                    textView.setClickable(true);
                    textView.setGravity(Gravity.CENTER);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setPadding(AppContextUtils.dip2px(mContext, 12),
                            0,
                            AppContextUtils.dip2px(mContext, 12),
                            0);
                    textView.setBackgroundResource(R.drawable.search_history_item_bg);
                    textView.setTextColor(getResources().getColor(R.color.color_222222));
                    textView.setMaxWidth(AppContextUtils.dip2px(mContext, 180));
                    textView.setText(word.trim());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19142, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            // One search per page: a later tap while one is queued is ignored.
                            if (mHistorySearchQueued) {
                                return;
                            }
                            mHistorySearchQueued = true;
                            // word is final and captured per chip, so each chip searches its own
                            // trimmed text; the TextWatcher stores the same trimmed value again.
                            mKeyWord = word.trim();
                            mSearchEdit.setText(mKeyWord);
                            mSearchEdit.setSelection(mSearchEdit.getText().length());
                            // As with hot words, the 150 ms delay shows the word before
                            // navigating; here mKeyWord is reset before the store click event is
                            // posted.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19143, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    goToSearchResult();
                                    mKeyWord = "";
                                    if (TextUtils.equals(isFrom, FROM_STORE)) {
                                        new ClickEvent("40207")
                                                .uicode("material/search")
                                                .post();
                                    }
                                }
                            }, 150);
                        }
                    });
                    mHistoryFlowLayout.addView(textView);
                }
            }
        }
    }

    /**
     * 跳转到搜索结果页
     */
    private void goToSearchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each branch adds the keyword to its own history store and routes to the results page for
        // that source with it as "search_word". Hot-word taps are recorded too.
        if (TextUtils.equals(isFrom, FROM_HOME)) {
            mSearchHomeManager.addHistory(mKeyWord);   // 备注热门搜索也加入历史记录
            Router.create("beikejinggong://decorate/search/result")
                    .with("search_word", mKeyWord)
                    .navigate(mContext);
        } else if (TextUtils.equals(isFrom, FROM_STORE)) {
            mStoreHomeManager.addHistory(mKeyWord);
            Router.create("beikejinggong://decorate/store/search/result")
                    .with("search_word", mKeyWord)
                    .navigate(mContext);// 跳转搜索结果页
        }
        // goBack runs after any branch, so with a source other than home or store the page just
        // closes without searching.
        goBack();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The page-view event is posted on every resume, but only when the page was opened from
        // the store.
        if (TextUtils.equals(isFrom, FROM_STORE)) {
            new PageViewEvent().uicode("material/search").post();
        }
    }
}
