package com.ke.libcore.support.file;

import android.view.View;

/**
 * Implemented by each viewer so FileDownloadPresenter can download and then display it.
 */
public interface PresenterSource {

    String getFileName(String url);

    String getDownloadDir();

    void setStateListener(StateListener listener);

    void openFile(String filePath);

    View getContentView();
}
