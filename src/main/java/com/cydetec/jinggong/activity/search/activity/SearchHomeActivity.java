/*
 * Search entry screen: an edit box pre-filled from the SEARCH_HOME_WORD extra, a clear icon shown
 * only while the keyword is non-empty, and a history panel filled from SearchHistoryManager once
 * its disk load reports complete. mKeyWord is the shared state: the text watcher, the clear button
 * and history taps write it, and goToSearchResult reads it to route to the result page, saves it
 * to history and closes this screen. onCreate calls initView before initManager, so the views the
 * history callback touches already exist when the listener is registered. Cancel, back and a
 * finished search all leave through goBack, which also hides the keyboard.
 */
package com.cydetec.jinggong.activity.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.search.SearchHistoryManager;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.jinggong.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页
 */
@PageId("search/page")
public class SearchHomeActivity extends BaseActivity {
    /**
     * Passed to PatchProxy.proxy at the start of each method; when the returned result reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private EditText mSearchEdit;
    private String mKeyWord;
    private ImageView mIvClear;
    private LinearLayout mHistoryLayout;
    private FlowLayout mHistoryFlowLayout;

    /**
     * Starts empty and is replaced by the manager's list in initHistoryData when data is ready;
     * refreshHistoryLayout builds one chip per non-empty entry.
     */
    private List<String> mHistoryList = new ArrayList<>();

    /**
     * Set by the first history tap so later taps return at once; this class never resets it, and
     * the search it starts ends by closing the activity.
     */
    private boolean mHistorySearchQueued;

    private static final String TAG = "SearchHomeActivity";
    private SearchHistoryManager mSearchHomeManager;
    /**
     * Extra key read in initSearchEditText to pre-fill the box, for example with the keyword
     * brought back from the result page.
     */
    public static final String SEARCH_HOME_WORD = "search_home_word";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11343, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_home_activity);
        // Stored for creating history chips and as the context for Router navigation.
        mContext = this;
        initView();
        initManager();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11344, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mIvClear = (ImageView) findViewById(R.id.search_iv_clear);
        mHistoryLayout = (LinearLayout) findViewById(R.id.search_hitstory_layout);
        mHistoryFlowLayout = (FlowLayout) findViewById(R.id.search_flowlayout_history);

        initSearchEditText();
        setCancelListener();
        setHistoryDeleteListener();
        setClearListener();
    }

    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mSearchHomeManager = new SearchHistoryManager();
        // mListener is declared further down, but field initializers run during construction, so
        // it is already non-null when registered here.
        mSearchHomeManager.registerLoadListener(mListener);

    }

    /**
     * Fills the history panel only when the manager reports its disk load complete; until then the
     * panel keeps its layout state.
     */
    private SearchHistoryManager.HistoryLoadListener mListener = new SearchHistoryManager.HistoryLoadListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            initHistoryData();
        }
    };

    /**
     * 设置EditView
     */
    private void initSearchEditText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSearchEdit = (EditText) findViewById(R.id.search_edittext);
        // With no extras mKeyWord stays null; setIvClearVisibility treats null as empty, so the
        // clear icon is hidden.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mKeyWord = bundle.getString(SEARCH_HOME_WORD);
            Logger.e(TAG, "从搜索结果页带入的关键字：" + mKeyWord);
            // This setText happens before setEditTextListener adds the watcher, so mKeyWord keeps
            // the untrimmed extra value until the user edits.
            mSearchEdit.setText(mKeyWord);
        }
        // The cursor goes to the trimmed length, e.g. text "abc  " has length 5 but the cursor is
        // placed at 3, right after "abc".
        mSearchEdit.setSelection(mSearchEdit.getText().toString().trim().length());
        // The keyboard is shown from a task posted 300 ms later instead of directly within
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11357, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtil.showKeyboard(mSearchEdit);

            }
        }, 300);
        setIvClearVisibility(mKeyWord);
        setEditTextListener();
    }

    /**
     * 查询页面的取消执行
     */
    private void setCancelListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11358, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel takes the same path as the back key, so the keyboard is hidden in both
                // cases.
                goBack();
            }
        });
    }

    /**
     * 历史搜索删除执行
     */
    private void setHistoryDeleteListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_iv_delete).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11359, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the stored history in the manager, then hides the panel and empties the
                // local list and chips, so the screen matches the cleared store without reloading.
                mSearchHomeManager.clearHistory();
                mHistoryLayout.setVisibility(View.GONE);
                mHistoryList.clear();
                mHistoryFlowLayout.removeAllViews();
            }
        });
    }

    /**
     * 清空输入框的内容
     */
    private void setClearListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvClear.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11360, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // setText("") also triggers the watcher, which sets mKeyWord to "" and hides the
                // icon; the explicit lines repeat that result.
                mSearchEdit.setText("");
                mKeyWord = "";
                setIvClearVisibility(mKeyWord);
            }
        });
    }

    /**
     * 监听搜索框编辑状态
     */
    private void setEditTextListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 11361, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Trimming means whitespace-only input gives "", which hides the clear icon and
                // makes the IME search action do nothing.
                mKeyWord = editable.toString().trim();

                setIvClearVisibility(mKeyWord);
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, actionId, event}, this, changeQuickRedirect, false, 11362, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Search runs only for the IME search action with a non-empty keyword; both
                // unproxied paths return false, so the editor's default handling also proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mKeyWord)) {
                    goToSearchResult();
                }
                return false;
            }
        });
    }

    /**
     * Routed through goBack so the keyboard is hidden as well as the activity finished.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goBack();
    }

    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes first, then asks KeyboardUtil to hide the keyboard for the search field; shared
        // by cancel, back and goToSearchResult.
        finish();
        KeyboardUtil.hideKeyboard(mSearchEdit);
    }

    /**
     * 设置清空图标visible
     */
    private void setIvClearVisibility(String words) {
        if (PatchProxy.proxy(new Object[]{words}, this, changeQuickRedirect, false, 11353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either hides the clear icon.
        if (!TextUtils.isEmpty(words)) {
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            mIvClear.setVisibility(View.GONE);
        }
    }

    /**
     * 从本地获取历史数据
     */

    private void initHistoryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the manager's data is not ready the panel is hidden and the local list emptied, so no
        // stale chips are built later.
        if (mSearchHomeManager.isDataReady()) {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mHistoryList = mSearchHomeManager.getHistoryList();
            refreshHistoryLayout();
        } else {
            mHistoryLayout.setVisibility(View.GONE);
            mHistoryList.clear();
        }
    }

    /**
     * 刷新历史搜索列表
     */
    private void refreshHistoryLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11355, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Existing chips are removed first so repeated calls do not duplicate them; the FlowLayout
        // is given a limit of 4 before chips are added.
        mHistoryFlowLayout.removeAllViews();
        mHistoryFlowLayout.setMaxLines(4);
        if (null != mHistoryList && mHistoryList.size() > 0) {
            for (int i = 0; i < mHistoryList.size(); i++) {
                final String word = mHistoryList.get(i);
                // Null or empty entries produce no chip, so the chip count can be lower than the
                // list size.
                if (!TextUtils.isEmpty(word)) {
                    TextView textview = new TextView(mContext);
                    // Sizes go through dip2px: 32 dp high, 12 dp side padding, at most 180 dp
                    // wide; longer words stay on one line and are cut with an ellipsis at the end.
                    textview.setHeight(AppContextUtils.dip2px(mContext, 32.0F));
                    textview.setTextSize(14);
                    textview.setClickable(true);
                    textview.setGravity(Gravity.CENTER);
                    textview.setMaxLines(1);
                    textview.setEllipsize(TextUtils.TruncateAt.END);
                    textview.setPadding(AppContextUtils.dip2px(mContext, 12.0F), 0, AppContextUtils.dip2px(mContext, 12.0F), 0);
                    textview.setBackgroundResource(R.drawable.search_history_item_bg);
                    textview.setTextColor(getResources().getColor(R.color.color_222222));
                    textview.setMaxWidth(AppContextUtils.dip2px(mContext, 180.0F));
                    textview.setText(word);

                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only a 10 dp right margin is set, giving horizontal spacing between chips in
                    // the flow.
                    layoutParams.setMargins(0, 0, AppContextUtils.dip2px(mContext, 10.0F), 0);

                    textview.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11364, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Drops repeat taps while the first tap's delayed search is pending,
                            // so only one result page is opened.
                            if (mHistorySearchQueued) {
                                return;
                            }
                            mHistorySearchQueued = true;
                            mKeyWord = word;
                            // setText fires the watcher, which sets mKeyWord to the trimmed word
                            // and shows the clear icon; the selection then puts the cursor at the
                            // end.
                            mSearchEdit.setText(mKeyWord);
                            mSearchEdit.setSelection(mSearchEdit.getText().length());

                            // The search runs 150 ms after the tap and reads mKeyWord at that
                            // moment, not the captured word.
                            new Handler().postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11365, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    goToSearchResult();
                                    // Cleared only after goToSearchResult has already navigated
                                    // with the keyword and saved it.
                                    mKeyWord = "";
                                }
                            }, 150);
                        }
                    });
                    mHistoryFlowLayout.addView(textview, layoutParams);
                }
            }
        }
    }

    /**
     * 跳转至搜索结果页
     */
    private void goToSearchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: navigate with the keyword as "search_word", then save that same keyword
        // to history, then goBack closes this screen and hides the keyboard.
        Router.create(RouteUrls.SEARCH_RESULT)
                .with("search_word", mKeyWord)
                .navigate(mContext);
        mSearchHomeManager.saveKeyword(mKeyWord);
        goBack();
    }

}
