/*
 * Displays a downloaded PDF in the file browser through a PDFView. It names the download after its
 * url's hash, keeps it in the cache's pdf folder, and reports loading success or failure to the
 * StateListener. setPdfView has to come before openFile, which uses the view without a check.
 */
package com.ke.libcore.support.file;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.ke.libcore.EngineApplication;

import java.io.File;

/** Shows a downloaded PDF in the file browser. */
public class PdfPresenter implements PresenterSource {
    private PDFView pdfView;
    private StateListener stateListener;

    public void setPdfView(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    /** The file's name: a hash of its url, so each document is kept once. */
    @Override
    public String getFileName(String url) {
        // Hex of String.hashCode: a hash of 255 gives "ff.pdf", and a negative hash gives eight
        // hex digits.
        return Integer.toHexString(url.hashCode()) + ".pdf";
    }

    @Override
    public String getDownloadDir() {
        return new File(EngineApplication.getInstance().getCacheDir(), "pdf").getAbsolutePath();
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void openFile(String filePath) {
        // The PDFView does the loading. The success callback fires once the document has loaded,
        // and its page count is not used.
        pdfView.fromFile(new File(filePath))
                .onLoad(nbPages -> {
                    if (stateListener != null) {
                        stateListener.onLoadSuccess();
                    }
                })
                .onError(t -> {
                    if (stateListener != null) {
                        stateListener.onLoadFailed();
                    }
                })
                .load();
    }

    @Override
    public View getContentView() {
        return pdfView;
    }
}
