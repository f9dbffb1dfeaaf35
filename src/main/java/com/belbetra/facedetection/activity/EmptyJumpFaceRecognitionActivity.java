package com.belbetra.facedetection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belbetra.facedetection.common.config.FaceDetectionAssembleParms;

/**
 * A step between two tries: the face screen closes and this one opens it anew with the same
 * request, then closes itself.
 */
public class EmptyJumpFaceRecognitionActivity extends Activity {
    private static final String PARMSKEY = "ParmsKey";

    public static void start(Context context, FaceDetectionAssembleParms parms) {
        Intent intent = new Intent(context, EmptyJumpFaceRecognitionActivity.class);
        intent.putExtra(PARMSKEY, parms);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceRecognitionActivity.start(this, (FaceDetectionAssembleParms) getIntent().getSerializableExtra(PARMSKEY));
        finish();
        overridePendingTransition(0, 0);
    }
}
