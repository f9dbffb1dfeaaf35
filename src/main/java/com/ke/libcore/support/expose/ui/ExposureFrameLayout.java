/*
 * Tracks how long tagged descendant views stay on screen and reports an exposure once a view has
 * been visible long enough. check walks the whole view tree before each draw, and once more
 * minDuration after a span starts. Views tagged under -9002 with an ExposureKey that pass
 * isVisibleEnough are marked as seen: a new one opens an ExposureRecord in visible, and one
 * already open past minDuration is exposed. Keys not seen in a pass are closed and dropped, so a
 * view that leaves and comes back starts a new span and can be exposed again.
 */
package com.ke.libcore.support.expose.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.expose.core.config.ExposureConfig;
import com.ke.libcore.support.expose.model.ExposureKey;
import com.ke.libcore.support.expose.model.ExposureRecord;
import com.ke.libcore.support.expose.util.ExposureLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a screen's content and watches its views tagged for exposure (see
 * {@link com.ke.libcore.support.expose.util.ExposureTags}): a view that stays visible (at least
 * {@link ExposureConfig#minVisibleRatio} of it) for {@link ExposureConfig#minDuration} counts as
 * exposed once while it stays; its event is posted and the listener told. The count per key lives
 * in {@link #getTimesMap()}.
 */
public class ExposureFrameLayout extends FrameLayout {
    /**
     * Keys now in view, each with its open span; an entry leaves as soon as a pass does not see
     * it.
     */
    private final Map<ExposureKey, ExposureRecord> visible = new HashMap<>();
    /**
     * Exposure count per key for the life of this layout; this class never clears it, not even on
     * detach.
     */
    private final Map<ExposureKey, Integer> times = new HashMap<>();
    /**
     * Returning true lets the draw go on; the check only runs alongside each frame.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        check();
        return true;
    };
    /**
     * One shared Runnable, so removeCallbacks on detach cancels every pending delayed check at
     * once.
     */
    private final Runnable checkLater = this::check;

    public ExposureFrameLayout(Context context) {
        super(context);
    }

    public ExposureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many times each key was exposed on this screen. */
    public Map<ExposureKey, Integer> getTimesMap() {
        return times;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // Pending checks are dropped and open spans closed before detaching, so nothing is exposed
        // after the layout leaves the window; spans not yet exposed are discarded.
        removeCallbacks(checkLater);
        endAll();
        super.onDetachedFromWindow();
    }

    /** Looks at the tagged views now: starts spans of views that came into view, ends the others. */
    public void check() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the span
        // lengths stay correct.
        long now = SystemClock.elapsedRealtime();
        Set<ExposureKey> seen = new HashSet<>();
        collect(this, seen, now);
        Iterator<Map.Entry<ExposureKey, ExposureRecord>> it = visible.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ExposureKey, ExposureRecord> entry = it.next();
            // A span whose view was not found visible in this pass ends here; if the key is seen
            // again, it starts over with a new beginTime.
            if (!seen.contains(entry.getKey())) {
                entry.getValue().endTime = now;
                it.remove();
            }
        }
    }

    private void collect(View view, Set<ExposureKey> seen, long now) {
        // -9002 holds the ExposureKey and -9001 the params; untagged views are only walked
        // through.
        Object tag = view.getTag(-9002);
        // A tagged view that fails the test still has its children walked, so a nested tagged view
        // is judged on its own. Two views with equal keys share one record.
        if (tag instanceof ExposureKey && isVisibleEnough(view)) {
            ExposureKey key = (ExposureKey) tag;
            seen.add(key);
            ExposureRecord record = visible.get(key);
            if (record == null) {
                record = new ExposureRecord();
                record.key = key;
                record.beginTime = now;
                record.params = view.getTag(-9001);
                visible.put(key, record);
                // looks again once the least time is up, should nothing be drawn by then
                postDelayed(checkLater, ExposureConfig.minDuration);
            } else if (record.endTime == 0 && now - record.beginTime >= ExposureConfig.minDuration) {
                // -1 marks the record as exposed, and exposure only fires while endTime is 0, so
                // later passes skip it while it stays. With minDuration 500, a view first seen at
                // t=1000 is exposed by the first pass at or after t=1500.
                record.endTime = -1;
                expose(record, now - record.beginTime);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), seen, now);
            }
        }
    }

    private void expose(ExposureRecord record, long duration) {
        // Counts start at 1 and go up by one for each exposure of the same key, across separate
        // spans.
        int count = times.containsKey(record.key) ? times.get(record.key) + 1 : 1;
        times.put(record.key, count);
        ExposureLog.d("exposed " + record.key.hashCode() + " x" + count);
        // Params that are a DigEvent are posted as the tracking event; other params only reach the
        // listener.
        if (record.params instanceof DigEvent) {
            ((DigEvent) record.params).post();
        }
        if (ExposureConfig.listener != null) {
            // duration is the time visible so far, measured at the pass that crossed the
            // threshold, so it is at least minDuration.
            ExposureConfig.listener.onExposure(record.key, record.params, duration, count);
        }
    }

    /**
     * Closes every open span at the same moment without exposing any.
     */
    private void endAll() {
        long now = SystemClock.elapsedRealtime();
        for (ExposureRecord record : visible.values()) {
            record.endTime = now;
        }
        visible.clear();
    }

    private static boolean isVisibleEnough(View view) {
        // Hidden, unlaid-out or zero-size views never count, which also keeps the division below
        // away from zero.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when none of the view is visible on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // The float casts avoid int overflow on large areas. A 200x100 view with a 200x60 part on
        // screen gives 0.6, which passes the default 0.5.
        float ratio = (rect.width() * (float) rect.height()) / (view.getWidth() * (float) view.getHeight());
        return ratio >= ExposureConfig.minVisibleRatio;
    }
}
