/*
 * A dialog, built in code, that records a voice note to an AAC file in the cache directory, plays
 * it or the url it was given, and on done uploads it as multipart form data. State moves through
 * recorder (set only while recording), recordFile (the newest take) and audioUrl/audioDuration,
 * which start from the arguments: stopping a take sets a new length and clears the url, and a
 * successful upload sets the returned url. The listener is called with no data and reads the
 * results through getAudioUrl and getAudioDuration. Destroying the view releases the recorder and
 * stops playback.
 */
package com.ke.libcore.support.audiorecord;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.upload.UploadVoiceBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.ApiService;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The voice note sheet: record (tap to start, tap again to stop), play back, and "done", which
 * uploads the recording and hands its url and length (seconds) to the listener. Opened with an
 * earlier note (url and length) it plays that one until a new one is recorded.
 */
public class AudioRecordDialogFragment extends DialogFragment {
    private static final String TAG = "AudioRecordDialogFragment";
    private static final String KEY_URL = "audio_url";
    private static final String KEY_DURATION = "audio_duration";

    /** The sheet's outcome: a note was recorded and uploaded. */
    public interface OnAudioRecordListener {
        void onAudioRecordDone();
    }

    private OnAudioRecordListener listener;
    private String audioUrl;
    private long audioDuration;
    private File recordFile;
    private MediaRecorder recorder;
    private long recordStart;
    private TextView recordButton;
    private TextView stateText;

    /**
     * The earlier note goes into the arguments so onCreate can read it again if the fragment is
     * recreated.
     */
    public static AudioRecordDialogFragment show(FragmentManager fragmentManager, Activity activity, String audioUrl, long audioDuration) {
        AudioRecordDialogFragment fragment = new AudioRecordDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, audioUrl);
        args.putLong(KEY_DURATION, audioDuration);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    public void setOnAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnAudioRecordListener; either one replaces the single listener.
     */
    public void setAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            audioUrl = getArguments().getString(KEY_URL);
            audioDuration = getArguments().getLong(KEY_DURATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(Color.WHITE);
        // Without an earlier note a hint is shown, otherwise that note's length in seconds.
        stateText = text(TextUtils.isEmpty(audioUrl) ? "点击开始录音" : "已录制 " + audioDuration + "\"", "#999999");
        recordButton = text("录音", "#333333");
        recordButton.setOnClickListener(v -> toggleRecord());
        TextView play = text("播放", "#333333");
        play.setOnClickListener(v -> play());
        TextView done = text("完成", "#1E88E5");
        done.setOnClickListener(v -> done());
        root.addView(stateText);
        root.addView(recordButton);
        root.addView(play);
        root.addView(done);
        return root;
    }

    private TextView text(String label, String color) {
        TextView view = new TextView(requireContext());
        view.setText(label);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private void toggleRecord() {
        // recorder is non-null only between a successful start and a stop, so the one button
        // starts or stops a take.
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void startRecord() {
        // The name holds the current time, so each take gets its own file.
        recordFile = new File(requireContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        // The setters run in the order MediaRecorder needs: source, format, encoder, file, then
        // prepare and start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            recordButton.setText("停止");
            stateText.setText("录音中…");
        } catch (IOException | RuntimeException e) {
            // Any failure releases the recorder and leaves the button ready for another try.
            recorder.release();
            recorder = null;
            ToastUtil2.toast("录音失败");
        }
    }

    private void stopRecord() {
        try {
            // stop throws when called too soon after start, before any data was written.
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped too early: nothing was recorded
            recorder.release();
            recorder = null;
            // Drops the empty take and goes back to showing the earlier note, if there is one.
            recordFile.delete();
            recordFile = null;
            recordButton.setText("录音");
            stateText.setText(TextUtils.isEmpty(audioUrl) ? "点击开始录音" : "已录制 " + audioDuration + "\"");
            return;
        }
        recorder.release();
        recorder = null;
        // Whole seconds and at least 1: a 2.5 s take gives 2, a 0.4 s take gives 1.
        audioDuration = Math.max(1, (SystemClock.elapsedRealtime() - recordStart) / 1000);
        // The old url no longer matches this take; only a successful upload sets it again.
        audioUrl = null;
        recordButton.setText("重录");
        stateText.setText("已录制 " + audioDuration + "\"");
    }

    private void play() {
        // The local take comes before the url, so after a new recording playback uses it.
        if (recordFile != null && recordFile.exists()) {
            AudioPlayer.getInstance().playAudio(recordFile.getAbsolutePath());
        } else if (!TextUtils.isEmpty(audioUrl)) {
            AudioPlayer.getInstance().playAudio(audioUrl);
        }
    }

    private void done() {
        if (recorder != null) {
            // Pressing done while recording first stops the take, which drops it if it is too
            // short.
            stopRecord();
        }
        // With nothing new recorded the dialog just closes, leaving audioUrl and audioDuration as
        // they were.
        if (recordFile == null || !recordFile.exists()) {
            dismissAllowingStateLoss();
            return;
        }
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "voice");
        // The file part is named "file" with the take's file name and an AAC media type; the text
        // part carries a fixed description.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", recordFile.getName(),
                RequestBody.create(MediaType.parse("audio/aac"), recordFile));
        RetrofitFactory.createRetrofitService(ApiService.class).uploadVoice(description, part)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UploadVoiceBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<UploadVoiceBean> response, Throwable throwable, LinkCall linkCall) {
                        // Lets the adapter's own handling run first.
                        super.onResponse(response, throwable, linkCall);
                        // Only a success with data closes the dialog; otherwise a message is shown
                        // and the dialog stays open for another try.
                        if (response != null && response.isSuccess() && response.data != null) {
                            audioUrl = response.data.voiceUrl;
                            if (listener != null) {
                                listener.onAudioRecordDone();
                            }
                            // The state-loss variant, because the response can arrive after the
                            // activity has saved its state.
                            dismissAllowingStateLoss();
                        } else {
                            ToastUtil2.toast("上传失败");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing during a take releases the recorder, ending that take.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        // AudioPlayer is shared through getInstance; this stops whatever it is playing.
        AudioPlayer.getInstance().stopPlayAudio();
    }
}
