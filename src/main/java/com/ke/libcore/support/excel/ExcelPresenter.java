/*
 * Displays a downloaded .xlsx in the file browser. It names and places the download, converts the
 * workbook to HTML on a background thread through ExcelDocument, then, back on the main thread,
 * gives the sheets to the ExcelView and loads the first one. Load results go to the StateListener.
 * setExcelView has to be called before a read finishes, since show uses the view without a null
 * check.
 */
package com.ke.libcore.support.excel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.support.file.PresenterSource;
import com.ke.libcore.support.file.StateListener;

import java.io.File;
import java.util.List;

/** Shows a downloaded spreadsheet in the file browser: its sheets as tabs, the first one open. */
public class ExcelPresenter implements PresenterSource {
    private ExcelView excelView;
    private StateListener stateListener;

    public void setExcelView(ExcelView excelView) {
        this.excelView = excelView;
    }

    @Override
    public String getFileName(String url) {
        // Named after the url's hash in hex, so the same url always maps to the same file;
        // different urls with equal hashes share one name.
        return Integer.toHexString(url.hashCode()) + ".xlsx";
    }

    @Override
    public String getDownloadDir() {
        return new File(EngineApplication.getInstance().getCacheDir(), "excel").getAbsolutePath();
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /** Reads the workbook off the main thread, then shows it. */
    @Override
    public void openFile(final String filePath) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, so a second openFile while the first still runs also
        // posts its result.
        new Thread(() -> {
            try {
                final List<ExcelDocument.Sheet> sheets = ExcelDocument.read(new File(filePath));
                main.post(() -> show(sheets));
            } catch (Exception e) {
                main.post(() -> {
                    if (stateListener != null) {
                        stateListener.onLoadFailed();
                    }
                });
            }
        }, "excel-read").start();
    }

    private void show(List<ExcelDocument.Sheet> sheets) {
        // A workbook whose first worksheet file is missing yields no sheets and counts as a
        // failure.
        if (sheets.isEmpty()) {
            if (stateListener != null) {
                stateListener.onLoadFailed();
            }
            return;
        }
        excelView.showSheets(sheets);
        excelView.load(sheets.get(0).url);
        if (stateListener != null) {
            stateListener.onLoadSuccess();
        }
    }

    @Override
    public View getContentView() {
        return excelView;
    }
}
