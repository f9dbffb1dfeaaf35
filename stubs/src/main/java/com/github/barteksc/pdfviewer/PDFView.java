/*
 * Stand-in for the android-pdf-viewer library (not served by any registry), whose PDF renderer
 * (pdfium) is native. This view reads the document only as far as to know it is a PDF and how many
 * pages it has (its "/Type /Page" objects), reports that, and draws each page as a blank white
 * sheet, one under the other on the viewer's grey, instead of its content. See README, "Stand-ins".
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /** A page's height to its width (A4). */
    private static final float PAGE_RATIO = 1.414f;

    private int pageCount;
    private final Paint sheet = new Paint();

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        float gap = 8 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * gap;
        float height = width * PAGE_RATIO;
        for (int i = 0; i < pageCount && gap + i * (height + gap) < getHeight(); i++) {
            float top = gap + i * (height + gap);
            sheet.setStyle(Paint.Style.FILL);
            sheet.setColor(Color.WHITE);
            canvas.drawRect(gap, top, gap + width, top + height, sheet);
            sheet.setStyle(Paint.Style.STROKE);
            sheet.setColor(Color.GRAY);
            canvas.drawRect(gap, top, gap + width, top + height, sheet);
        }
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String text = new String(bytes, StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    throw new IOException("not a PDF: " + file);
                }
                int pages = 0;
                Matcher matcher = PAGE.matcher(text);
                while (matcher.find()) {
                    pages++;
                }
                pageCount = pages;
                invalidate();
                if (onLoad != null) {
                    onLoad.loadComplete(pages);
                }
            } catch (IOException | RuntimeException e) {
                if (onError != null) {
                    onError.onError(e);
                }
            }
        }
    }
}
