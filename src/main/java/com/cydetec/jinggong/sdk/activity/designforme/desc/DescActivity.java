/*
 * Screen where the user writes a text description of a demand, can record a voice note, and picks
 * one required option from a grid. The DemandDefaultBean arrives as JSON under
 * KEY_DEMAND_DEFAULT_BEAN and goes back out the same way. onCreate parses the bean first, then
 * initView wires the views. Each edit path writes into that one bean and then calls refreshBtn to
 * resync the voice buttons and the confirm button: the text watcher, quick-input tags through the
 * text field, grid clicks and finished recordings. Confirm returns the bean with RESULT_OK, and
 * back returns it with RESULT_CANCELED. Most methods first ask the Robust PatchProxy whether a
 * patch handles the call, and if so they return at once.
 */
package com.cydetec.jinggong.sdk.activity.designforme.desc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.audiorecord.AudioRecordDialogFragment;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.keyboard.KeyboardVisibilityObserver;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.DemandFilterDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandDefaultBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 发需求添说明界面
 */

@PageId("describe/proposal/page")
public class DescActivity extends BaseActivity {

    private static final String TAG = "DescActivity";

    /**
     * Intent extra key for the bean as a JSON string. It is read when the screen starts and
     * written back in every result this class sets.
     */
    public static final String KEY_DEMAND_DEFAULT_BEAN = "key_demand_default_bean";
    /**
     * Boolean extra that defaults to false. When it is true, the recording dialog opens as soon as
     * the screen is built.
     */
    public static final String KEY_START_AUDIO_RECORD = "key_start_audio_record";

    /**
     * Redirect handle passed by every PatchProxy.proxy call in this class and its inner and
     * anonymous classes. A result whose isSupported is true makes the caller return early, using
     * the patched result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private JGTitleBar titleBar;
    /**
     * Index of the chosen grid option, -1 for none. onCreateViewHolder sets it from the bean's
     * mostProblem id and item clicks set it directly. onBindViewHolder reads it to pick the
     * highlighted background.
     */
    private int selected = -1;
    private EditText mEditText;
    private TextView mCountView;
    private RecyclerView mRecyclerView;
    private TagView mTagView;
    private ImageView mStartVoiceView;
    private View mEditVoice;
    private TextView mTip;
    /**
     * Rotation counter for the advice tips. Because it is static, it keeps counting across
     * instances, so reopening the screen continues with the next tip rather than the first.
     */
    private static int tip;
    /**
     * The screen's single mutable model. It is never null once initIntent has run.
     */
    private DemandDefaultBean mDemandDefaultBean;
    private boolean mStartAudioRecord;
    /**
     * Frame animation of the start-voice button. initView starts it and onDestroy stops it.
     */
    private AnimationDrawable animationDrawable;
    private TextView mPlaceTitle;
    private View mOkView;
    /**
     * Handler that drives the tip rotation. It is only created when advice tips exist, hence the
     * null check in onDestroy.
     */
    private Handler mTipHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14732, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designforme_desc_activity);
        // initIntent must run before initView, which reads mDemandDefaultBean to prefill the text
        // and work out the grid selection.
        initIntent(getIntent());
        initView();

        // Keyboard show and hide events move the voice button and toggle the option grid; see
        // mKeyboardChangeListener.
        KeyboardVisibilityObserver observer = new KeyboardVisibilityObserver();
        observer.attach(this, mKeyboardChangeListener);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14733, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The current bean is returned even on cancel, so the caller still receives whatever was
        // edited.
        setResultData(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setResultData(int resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 14734, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Serialised as JSON, the same form initIntent reads.
        intent.putExtra(DescActivity.KEY_DEMAND_DEFAULT_BEAN, JsonUtils2.toJsonStr(mDemandDefaultBean));
        setResult(resultCode, intent);
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14735, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // When getData yields null, a fresh empty bean is used instead, so later code never
        // null-checks mDemandDefaultBean.
        mDemandDefaultBean = JsonUtils2.getData(intent.getStringExtra(KEY_DEMAND_DEFAULT_BEAN), DemandDefaultBean.class);
        if (mDemandDefaultBean == null) {
            mDemandDefaultBean = new DemandDefaultBean();
        }
        mStartAudioRecord = intent.getBooleanExtra(KEY_START_AUDIO_RECORD, false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14736, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setTitleRes(R.string.demand_desc);
        titleBar.setBackClickListener(new JGTitleBar.BackClickListener() {

            @Override
            public void onBackClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14741, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Only records the cancel result; this listener does not call finish itself.
                setResultData(Activity.RESULT_CANCELED);
            }
        });

        mStartVoiceView = findViewById(R.id.start_voice);
        mStartVoiceView.setImageResource(R.drawable.designforme_voice_btn);
        // The cast requires designforme_voice_btn to be an animation-list drawable. It is started
        // only if it is not already running.
        animationDrawable = (AnimationDrawable) mStartVoiceView.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mStartVoiceView.setOnClickListener(mOnClickListener);

        mEditVoice = findViewById(R.id.edit_voice);
        mEditVoice.setOnClickListener(mOnClickListener);

        mEditText = findViewById(R.id.edittext);
        // The watcher is attached before the prefill setText further down, so prefilling also
        // fires it and syncs the bean and the counter.
        mEditText.addTextChangedListener(mTextWatcher);

        mCountView = findViewById(R.id.count);

        mTip = findViewById(R.id.tv_tip);

        mTagView = findViewById(R.id.tagview);
        // Filter data comes from the shared DemandFilterDataManager instance. When it is null, the
        // tags, tips and grid content all stay unbound.
        DemandFilterBean demandFilterBean = DemandFilterDataManager.getInstance().getData();
        if (demandFilterBean != null) {
            mTagView.bindData(demandFilterBean.quickInputLabels);
            if (demandFilterBean.requirementAdviceList != null && demandFilterBean.requirementAdviceList.size() > 0) {
                // 每5秒轮换一条提示
                final Handler handler = mTipHandler = new Handler();
                // post shows the first tip at once. Each run then re-posts itself with a 5000 ms
                // delay until onDestroy clears the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14742, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Example: with 3 tips and tip at 4, this shows index 4 % 3 = 1 and leaves
                        // tip at 5.
                        mTip.setText(demandFilterBean.requirementAdviceList.get(tip++ % demandFilterBean.requirementAdviceList.size()));
                        handler.postDelayed(this, 5000);
                    }
                });
            }
            mRecyclerView = findViewById(R.id.recyclerView);
            // Four options per row.
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(manager);
            // mPlaceTitle is assigned, and the grid given an adapter, only in this branch, so the
            // keyboard listener null-checks mPlaceTitle.
            if (demandFilterBean.mostProblemFilter != null) {
                RecyclerViewAdapter adapter = new RecyclerViewAdapter(demandFilterBean.mostProblemFilter.list);
                mRecyclerView.setAdapter(adapter);

                mPlaceTitle = findViewById(R.id.place_title);
                mPlaceTitle.setText(demandFilterBean.mostProblemFilter.title);

                TextView descTitle = findViewById(R.id.desc_title);
                descTitle.setText(demandFilterBean.mostProblemFilter.descriptionTitle);
            }
        }
        mTagView.setTagClickListener(mTagClickListener);
        // The tag row is bound but then hidden, which overrides the VISIBLE that bindData sets.
        mTagView.setVisibility(View.GONE);

        // mOkView must be looked up before the setText below, because the text watcher calls
        // refreshBtn, which enables or disables it.
        mOkView = findViewById(R.id.btn_ok);
        mOkView.setOnClickListener(mOnClickListener);

        // Prefills the saved description. The watcher copies it back into the bean and sets the
        // counter.
        mEditText.setText(mDemandDefaultBean.contentDescription);
        refreshBtn();

        if (mStartAudioRecord) {
            // Posting to mEditText defers the dialog until the view's message queue runs, after
            // onCreate has returned.
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14743, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    startAudioRecordDialog();
                }
            });
        }
    }

    private void refreshBtn() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14737, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With no recording URL the start button shows; otherwise the edit button shows. INVISIBLE
        // keeps the hidden button's space, so the layout does not shift.
        if (TextUtils.isEmpty(mDemandDefaultBean.contentVoiceUrl)) {
            mEditVoice.setVisibility(View.INVISIBLE);
            mStartVoiceView.setVisibility(View.VISIBLE);
        } else {
            mEditVoice.setVisibility(View.VISIBLE);
            mStartVoiceView.setVisibility(View.INVISIBLE);
        }
        if (isDataReady()) {
            mOkView.setEnabled(true);
        } else {
            mOkView.setEnabled(false);
        }
    }

    /***
     * 本页的数据是否填写完毕
     * 文字和选择项 必须必填
     ***/
    private boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14738, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both the grid choice and the description text must be non-empty. Example: mostProblem
        // set but an empty description gives false; both filled gives true.
        if (!TextUtils.isEmpty(mDemandDefaultBean.mostProblem) && !TextUtils.isEmpty(mDemandDefaultBean.contentDescription)) {
            return true;
        }
        return false;
    }

    private void startAudioRecordDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14739, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the soft keyboard before the dialog appears.
        KeyboardUtil.hideSoftInput(mEditText);
        final AudioRecordDialogFragment audioRecordDialogFragment = AudioRecordDialogFragment.show(getSupportFragmentManager(),
                this, mDemandDefaultBean.contentVoiceUrl, mDemandDefaultBean.contentVoiceDuration);
        audioRecordDialogFragment.setOnAudioRecordListener(new AudioRecordDialogFragment.OnAudioRecordListener() {
            @Override
            public void onAudioRecordDone() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14744, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (audioRecordDialogFragment != null) {
                    // The dialog's URL and duration overwrite the bean's, with the duration cast
                    // to long. refreshBtn then shows the edit button when a URL is present.
                    mDemandDefaultBean.contentVoiceUrl = audioRecordDialogFragment.getAudioUrl();
                    mDemandDefaultBean.contentVoiceDuration = (long) audioRecordDialogFragment.getAudioDuration();
                    refreshBtn();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14740, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops the pending tip runnable, which would otherwise keep re-posting itself and keep
        // referencing this activity after destruction.
        if (mTipHandler != null) {
            mTipHandler.removeCallbacksAndMessages(null);
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14745, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click stops here.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (v == mStartVoiceView) {
                startAudioRecordDialog();
            } else if (v == mEditVoice) {
                startAudioRecordDialog();
            } else if (v == mOkView) {
                // The result is set before finish so the caller receives the bean with RESULT_OK.
                setResultData(Activity.RESULT_OK);
                finish();
            }
        }
    };

    private TagView.OnTagChangeListener mTagChangeListener = new TagView.OnTagChangeListener() {
        @Override
        public void onTagChange() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14746, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Replaces the text with the selected tag labels joined by commas, then moves the
            // cursor to the end.
            mEditText.setText(TextUtils.join(",", mTagView.getSelectedTags()));
            String string = mEditText.getText().toString();

            mEditText.setSelection(string.length());
        }

    };
    private TagView.onTagClickListener mTagClickListener = new TagView.onTagClickListener() {

        @Override
        public void onTagClick(String tag) {
            if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 14747, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: a field holding "a " and tag "b" become "a，b", with the cursor placed at 3.
            String etInfo = mEditText.getText().toString().trim();
            // 编辑框已有内容时用"，"拼接
            if (!TextUtils.isEmpty(etInfo)) {
                tag = etInfo + "，" + tag;
            }
            mEditText.setText(tag);
            // 光标位置不超过100
            int length = Math.min(tag.length(), 100);

            // If the field holds fewer characters than the requested cursor position, setSelection
            // throws. The exception is caught and printed, so the click still completes.
            try {
                // 设置新的光标所在位置
                mEditText.setSelection(length);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 14748, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The counter shows the raw length over 100, e.g. "12/100". Each change also stores
            // the text in the bean and rechecks the confirm button.
            mCountView.setText(s.length() + "/100");
            mDemandDefaultBean.contentDescription = s.toString();
            refreshBtn();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private KeyboardVisibilityObserver.KeyboardVisibilityListener mKeyboardChangeListener = new KeyboardVisibilityObserver.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardChange(boolean openKeyboard, int keyboardHeight) {
            if (PatchProxy.proxy(new Object[]{new Byte(openKeyboard ? (byte) 1 : (byte) 0), new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 14749, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // With the keyboard open, the voice button sits at its layout position and the option
            // title and grid are shown.
            if (openKeyboard) {
                mStartVoiceView.setTranslationY(0);
                if (mPlaceTitle != null) {
                    mPlaceTitle.setVisibility(View.VISIBLE);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the button's translationY is 64dp minus keyboardHeight. Example:
                // height 600 px, with 64dp converting to 192 px, gives -408.
                int bottom = DensityUtil.dip2px(DescActivity.this, 64);
                mStartVoiceView.setTranslationY(-keyboardHeight + bottom);
                if (mPlaceTitle != null) {
                    mPlaceTitle.setVisibility(View.GONE);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Adapter for the single-choice option grid. The selection lives in the outer selected field
     * and the outer bean, not in the adapter.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private List<DemandFilterBean.MostProblemFilterList> list;

        private RecyclerViewAdapter(List<DemandFilterBean.MostProblemFilterList> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14750, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Re-derives selected from the bean's mostProblem id each time a holder is created.
            // With duplicate ids the last match wins, and no match leaves selected unchanged.
            if (mDemandDefaultBean != null && !TextUtils.isEmpty(mDemandDefaultBean.mostProblem)) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(mDemandDefaultBean.mostProblem, list.get(i).id)) {
                        selected = i;
                    }
                }
            }
            View view = LayoutInflater.from(DescActivity.this).inflate(R.layout.designforme_desc_place_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The analytics hook runs before the patch check, so it fires even when a patch
            // handles binding.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14751, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (list == null || list.size() == 0) {
                return;
            }
            holder.place.setText(list.get(position).name);
            // Only the item at selected gets the highlighted background and every other item gets
            // the plain one, so recycled views always lose a stale highlight.
            if (position == selected) {
                holder.place.setBackground(AppContextUtils.getDrawable(R.drawable.designforme_desc_place_selected));
            } else {
                holder.place.setBackground(AppContextUtils.getDrawable(R.drawable.radius_5dp_color_f8f8f8));
            }
            holder.place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14753, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Stores the choice's id and name in the bean. It then redraws every item so
                    // the previous highlight clears, and rechecks the confirm button.
                    selected = position;

                    mDemandDefaultBean.mostProblem = list.get(position).id;
                    mDemandDefaultBean.mostProblemContent = list.get(position).name;
                    notifyDataSetChanged();
                    refreshBtn();
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14752, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A null list yields zero items.
            return list != null ? list.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView place;

            public ViewHolder(View view) {
                super(view);
                // Looks up the item layout's own place_title view, not the activity heading with
                // the same id.
                place = view.findViewById(R.id.place_title);
            }
        }
    }
}
