/*
 * Search entry screen for the price dictionary. onCreate reads the keyword, type and from extras,
 * builds the views, and then builds the presenter, which fills the hot-tag cloud for that type.
 * Typing keeps mKeyWord equal to the trimmed text and toggles the clear icon. A keyboard search or
 * a hot-tag tap routes to the result page with the keyword, the presenter's hot list, type and
 * from, and then finishes this screen. initView must run before initManager because the presenter
 * is built from the hot-title and cloud views.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.PriceSearchPresenter;
import com.cydetec.router2.Router;

/**
 * 价格字典搜索页
 */
public class PriceSearchActivity extends BaseActivity {

    private static final String TAG = "PriceSearchActivity";
    /**
     * Extra key used both to read an incoming keyword and to pass the keyword on to the result
     * page.
     */
    public static final String SEARCH_KEY_WORD = "search_key_word";

    private EditText mSearchEdit;
    private ImageView mIvClear;
    private TextView mTvHotTitle;
    private TagCloudLayout mHotFlowLayout;
    /**
     * Current query, written by the text watcher, by a hot-tag tap and by the clear button, and
     * read when navigating.
     */
    private String mKeyWord;
    private PriceSearchPresenter mPresenter;
    private String mType;
    private String mFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_search_activity);
        // Runs before initView so the incoming keyword is already in mKeyWord when the edit text
        // is filled.
        initIntentData();
        setStatusBarWhite(R.id.holderview);
        initView();
        initManager();
    }

    private void initIntentData() {
        // Without extras, all three fields stay null: setText(null) leaves the box empty and the
        // presenter receives a null type.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mKeyWord = bundle.getString(SEARCH_KEY_WORD);
            mType = bundle.getString("type");
            mFrom = bundle.getString("from");
            Logger.e(TAG, "从搜索结果页带入的关键字：" + mKeyWord);
        }
    }

    private void initView() {
        mIvClear = findViewById(R.id.search_iv_clear);
        mTvHotTitle = findViewById(R.id.tv_hot_title);
        mHotFlowLayout = findViewById(R.id.search_flow_layout_hot);
        // 初始化输入管理类与.搜索图标
        initSearchEditText();
        //  取消点击事件
        setCancelListener();
        //  清空点击事件
        setClearListener();

        mHotFlowLayout.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            @Override
            public void itemClick(TagCloudLayout mLayout, int position) {
                // Only a tag whose query is non-empty starts a search. Putting it into the box
                // also fires the text watcher, which stores the trimmed text in mKeyWord.
                if (mPresenter != null && !TextUtils.isEmpty(mPresenter.getClickQuery(position))) {
                    mKeyWord = mPresenter.getClickQuery(position);
                    mSearchEdit.setText(mKeyWord);
                    mSearchEdit.setSelection(mSearchEdit.getText().length());// 光标移动到文字最后方
                    // After 150 ms the search runs with the tapped keyword. mKeyWord is reset only
                    // after goToSearchResult has already handed it to the result page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToSearchResult();
                            mKeyWord = "";
                        }
                    }, 150);
                }
            }
        });
    }

    private void initManager() {
        // Needs the hot-title and cloud views, so it depends on initView having run first.
        mPresenter = new PriceSearchPresenter(mTvHotTitle, mHotFlowLayout, mType);
        mPresenter.refreshData();
    }

    private void initSearchEditText() {
        // 输入框
        mSearchEdit = findViewById(R.id.search_edittext);
        mSearchEdit.setText(mKeyWord);
        // 光标移动到文字最后方
        mSearchEdit.setSelection(mSearchEdit.getText().toString().trim().length());
        // 延迟弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(mSearchEdit);
            }
        }, 300);
        // The clear icon starts visible only when a non-empty keyword came in with the intent.
        setIvClearVisibility(mKeyWord);
        // 监听文字框内容的变化
        setEditTextListener();
    }

    private void setCancelListener() {
        findViewById(R.id.search_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void setClearListener() {
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") already fires afterTextChanged, which empties mKeyWord and hides the
                // icon; the next two lines set the same state directly.
                mSearchEdit.setText("");
                mKeyWord = "";
                setIvClearVisibility(mKeyWord);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to the presenter that initManager created.
        mPresenter.onDestroy();
    }

    private void setEditTextListener() {
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace-only input counts as empty: it hides the clear icon and
                // blocks the keyboard search.
                mKeyWord = s.toString().trim();
                setIvClearVisibility(mKeyWord);
            }
        });
        // 监听键盘中搜索键盘
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the default editor-action handling continue even after a
                // search has started.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mKeyWord)) {
                    goToSearchResult();
                }
                return false;
            }
        });
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 页面返回
     */
    private void goBack() {
        // Shared by the cancel button, the back key and the search path, so each of them closes
        // the screen and hides the keyboard.
        finish();
        KeyboardUtil.hideSoftInput(mSearchEdit);
    }

    /**
     * 根据搜索内容显示或隐藏清除键
     */
    private void setIvClearVisibility(String s) {
        if (!TextUtils.isEmpty(s)) {
            // 显示清除键
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            mIvClear.setVisibility(View.GONE);
        }
    }

    private void goToSearchResult() {
        // The presenter's hot list travels with the keyword, type and from. The screen then
        // finishes through goBack.
        Router.create("beikejinggong://decorate/price/search/result")
                .with(SEARCH_KEY_WORD, mKeyWord)
                .with("search_hot_list", mPresenter.getDataList())
                .with("type", mType)
                .with("from",mFrom)
                .navigate(PriceSearchActivity.this);
        goBack();
    }


}
