/*
 * Entry point for external scheme links: it records the incoming Uri, then opens the link at once
 * if other activities already sit below it in the task; otherwise it starts MainActivity and
 * leaves the link registered. It finishes itself on both paths.
 */
package com.cydetec.jinggong.sdk.activity.outlinkscheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;

public class OutLinkDispatchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before needOpenOutLink so the check sees this intent's Uri.
        checkSchemeUrl();
        if (!isTaskRoot()) {
            if (OutLinkOpenLinkManager.getInstance().needOpenOutLink()) {
                OutLinkOpenLinkManager.getInstance().openOutLinkUrl(this);
            }
            finish();
            return;
        }
        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
        finish();
    }

    private void checkSchemeUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                OutLinkOpenLinkManager.getInstance().registerOutLinkUrl(uri);
            }
        }
    }
}
