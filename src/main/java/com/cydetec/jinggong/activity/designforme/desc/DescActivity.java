/*
 * Screen where the user writes a text description of a design request and can attach a voice
 * recording, then returns the result to the caller. The request arrives as JSON in an intent
 * extra, is parsed into mDemandDefaultBean, and is edited in place by the text watcher and the
 * audio dialog callback. The same bean is serialized back into the result intent whether the user
 * confirms or leaves. Every method first asks PatchProxy.proxy, and when the returned result
 * reports isSupported it returns at once, using proxyResult.result as its value where it has one.
 * The confirm button is enabled only while the description text is non-empty.
 */
package com.cydetec.jinggong.activity.designforme.desc;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.config.ConfigManager;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.audiorecord.AudioRecordDialogFragment;
import com.ke.libcore.support.keyboard.KeyboardChangeObserver;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDefaultBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@PageId("describe/proposal/page")
public class DescActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boolean extra; when true, the recording dialog opens as soon as the screen is shown.
     */
    public static final String KEY_START_AUDIO_RECORD = "key_start_audio_record";
    /**
     * Extra name used both for the incoming bean JSON and for the JSON sent back in the result
     * intent.
     */
    public static final String KEY_DEMAND_DEFAULT_BEAN = "key_demand_default_bean";
    private static final String TAG = "DescActivity";
    private TagView mTagView;
    private EditText mEditText;
    private TextView mCountView;
    private View mOkView;
    private ImageView mStartVoiceView;
    private View mEditVoice;
    private TextView mTip;
    /**
     * Never null after initIntent; the watcher, refreshBtn and the dialog callback all write to or
     * read from it without checking.
     */
    private DemandDefaultBean mDemandDefaultBean;
    private boolean mStartAudioRecord;
    private AnimationDrawable animationDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9398, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designforme_desc_activity);
        // Must run before initView, which reads mDemandDefaultBean and mStartAudioRecord.
        initIntent(getIntent());
        initView();
        new KeyboardChangeObserver().observe(this, mKeyboardChangeListener);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The current bean, with any edits made so far, is still sent back; only the result code
        // marks it as cancelled.
        setResultData(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setResultData(int result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9400, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_DEMAND_DEFAULT_BEAN, JsonUtils2.toJsonStr(mDemandDefaultBean));
        setResult(result, data);
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9401, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or unparseable extra yields null, which is replaced by an empty bean below.
        mDemandDefaultBean = JsonUtils2.getData(intent.getStringExtra(KEY_DEMAND_DEFAULT_BEAN), DemandDefaultBean.class);
        if (mDemandDefaultBean == null) {
            mDemandDefaultBean = new DemandDefaultBean();
        }
        mStartAudioRecord = intent.getBooleanExtra(KEY_START_AUDIO_RECORD, false);
    }
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1 the click is consumed and nothing else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9407, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setResultData(RESULT_CANCELED);
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.demand_desc);
        mStartVoiceView = (ImageView) findViewById(R.id.start_voice);
        mStartVoiceView.setImageResource(R.drawable.designforme_voice_btn);
        // The cast assumes the voice-button drawable is an AnimationDrawable; it keeps running
        // until onDestroy stops it.
        animationDrawable = (AnimationDrawable) mStartVoiceView.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mStartVoiceView.setOnClickListener(mOnClickListener);
        mEditVoice = findViewById(R.id.edit_voice);
        mEditVoice.setOnClickListener(mOnClickListener);
        mEditText = (EditText) findViewById(R.id.edittext);
        // The watcher is added before setText at the bottom, so the initial text also updates the
        // counter and the bean.
        mEditText.addTextChangedListener(mTextWatcher);
        mCountView = (TextView) findViewById(R.id.count);
        mTip = (TextView) findViewById(R.id.tv_tip);
        mTagView = (TagView) findViewById(R.id.tagview);
        DemandFilterBean friendlyConfigBean = ConfigManager.getInstance().getDemandFilterBean();
        if (friendlyConfigBean != null) {
            mTagView.bindData(friendlyConfigBean.quickInputLabels);
            mTip.setText(friendlyConfigBean.requirementAdvice);
        }
        mTagView.setTagClickListener(mTagClickListener);
        // The tag row is hidden here even after bindData has made it visible.
        mTagView.setVisibility(View.GONE);
        mOkView = findViewById(R.id.btn_ok);
        mOkView.setOnClickListener(mOnClickListener);
        // Runs through mTextWatcher, which calls refreshBtn, so mEditVoice, mStartVoiceView and
        // mOkView must already be assigned above this line.
        mEditText.setText(mDemandDefaultBean.contentDescription);
        refreshBtn();
        if (mStartAudioRecord) {
            // Posting defers the dialog until after onCreate returns and the view's message queue
            // runs, rather than showing a fragment mid-creation.
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9408, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    startAudioRecordDialog();
                }
            });
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9410, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both voice buttons open the same dialog; refreshBtn shows only one of them at a
            // time.
            if (v == mStartVoiceView) {
                startAudioRecordDialog();
            } else if (v == mEditVoice) {
                startAudioRecordDialog();
            } else if (v == mOkView) {
                // Reachable only while the button is enabled, meaning the description is
                // non-empty.
                setResultData(RESULT_OK);
                finish();
            }
        }
    };

    private TagView.OnTagChangeListener mTagChangeListener = new TagView.OnTagChangeListener() {
        @Override
        public void onTagChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9411, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            List<String> checkedTagList = mTagView.getSelectedTags();
            String joinTag = TextUtils.join(",", checkedTagList);
            mEditText.setText(joinTag);
            String str = mEditText.getText().toString();
            mEditText.setSelection(str.length());
        }
    };

    private TagView.onTagClickListener mTagClickListener = new TagView.onTagClickListener() {
        @Override
        public void onTagClick(String name) {
            if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 9412, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            String sss = "";
            String old = mEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(old)) {
                // Tags are appended after a full-width comma; for example old text "big kitchen"
                // plus tag "open plan" gives "big kitchen，open plan".
                sss += old + "，";
            }
            sss += name;
            mEditText.setText(sss);
            // The caret is clamped to the 1000 limit shown by the counter. If the field holds
            // fewer characters than sss, setSelection throws, and the exception is printed instead
            // of crashing the screen.
            int p = Math.min(sss.length(), 1000);
            try {
                mEditText.setSelection(p);
            }
            catch (IndexOutOfBoundsException e) {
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
            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 9413, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // For example, 37 characters shows "37/1000".
            mCountView.setText(s.length() + "/1000");
            // Every edit is written straight into the bean, so the result intent always carries
            // the current text.
            mDemandDefaultBean.contentDescription = s.toString();
            refreshBtn();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private KeyboardChangeObserver.OnKeyboardChangeListener mKeyboardChangeListener = new KeyboardChangeObserver.OnKeyboardChangeListener() {
        @Override
        public void onKeyboardChange(boolean keyboardIsOpen, int keyboardH) {
            if (PatchProxy.proxy(new Object[]{keyboardIsOpen, keyboardH}, this, changeQuickRedirect, false, 9414, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (keyboardIsOpen) {
                mStartVoiceView.setTranslationY(0);
            } else {
                // For example, with keyboardH 800 px at density 3, 64 dp is 192 px, so the button
                // moves by -800 + 192 = -608 px.
                mStartVoiceView.setTranslationY(-keyboardH + DensityUtil.dip2px(DescActivity.this, 64));
            }
        }
    };

    private void refreshBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps each button's layout space, so the visible one does not
        // shift when they swap.
        if (TextUtils.isEmpty(mDemandDefaultBean.contentVoiceUrl)) {
            mEditVoice.setVisibility(View.INVISIBLE);
            mStartVoiceView.setVisibility(View.VISIBLE);
        } else {
            mEditVoice.setVisibility(View.VISIBLE);
            mStartVoiceView.setVisibility(View.INVISIBLE);
        }
        // Only the text decides readiness; a recording alone leaves the confirm button disabled.
        if (isDataReady()) {
            mOkView.setEnabled(true);
        } else {
            mOkView.setEnabled(false);
        }
    }

    private boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9404, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return !TextUtils.isEmpty(mDemandDefaultBean.contentDescription);
    }

    private void startAudioRecordDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the dialog is shown, so the two do not overlap.
        KeyboardUtil.hideSoftInput(mEditText);
        // The existing url and duration are passed in, so the dialog can show a recording made
        // earlier.
        final AudioRecordDialogFragment audioRecordDialogFragment = AudioRecordDialogFragment.show(getSupportFragmentManager(), this, mDemandDefaultBean.contentVoiceUrl, mDemandDefaultBean.contentVoiceDuration);
        audioRecordDialogFragment.setOnAudioRecordDoneListener(new AudioRecordDialogFragment.OnAudioRecordDoneListener() {
            @Override
            public void onAudioRecordDone() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9409, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (audioRecordDialogFragment != null) {
                    // The new url and duration are copied into the bean, and refreshBtn then swaps
                    // in the edit-voice button once a url is present.
                    mDemandDefaultBean.contentVoiceUrl = audioRecordDialogFragment.getVoiceUrl();
                    mDemandDefaultBean.contentVoiceDuration = audioRecordDialogFragment.getVoiceDuration();
                    refreshBtn();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops the animation started in initView.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
