package com.ke.libcore.support.file;

/**
 * How a PresenterSource tells FileDownloadPresenter the file opened or failed.
 */
public interface StateListener {

    void onLoadSuccess();

    void onLoadFailed();
}
