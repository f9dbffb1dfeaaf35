/*
 * Checks microphone access by opening a 44100 Hz mono 16-bit AudioRecord on the microphone and
 * starting it; if it reaches the recording state, access counts as granted. Once built, the
 * recorder is stopped and released in finally, so the check holds the microphone only while it
 * runs.
 */
package com.cydetec.sdk.chatui.component.voip.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** The microphone check of systems without runtime permissions: whether recording starts. */
public final class AudioUtil {

    private AudioUtil() {
    }

    public static boolean isVoicePermission() {
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is at least 2048 bytes, so an error value from getMinBufferSize never
            // reaches the constructor as the buffer size.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (RuntimeException e) {
            // A constructor or startRecording that throws counts as no access.
            return false;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (RuntimeException ignored) {
                    // not started
                }
                record.release();
            }
        }
    }
}
