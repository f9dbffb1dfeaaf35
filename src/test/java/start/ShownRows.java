package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

/**
 * What a list shows a user: the rows its screen laid out with a height, and their texts. Nothing
 * here measures the list: a list that its screen gives no height shows no rows, whatever its
 * adapter holds.
 */
public final class ShownRows {
    private ShownRows() {
    }

    /** Runs the main thread (answers, layout passes) until the list shows at least n rows, 5 s at most; returns the rows shown. */
    public static int await(RecyclerView list, int n) throws InterruptedException {
        for (int i = 0; i < 50 && count(list) < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return count(list);
    }

    /**
     * Runs the main thread until the row at the position is laid out with a height (5 s at most),
     * scrolling it into view again while it is not (a row above can grow when its answer or
     * pictures arrive and push it out); returns it.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        for (int i = 0; i < 50 && (shown(list, position) == null); i++) {
            list.scrollToPosition(position);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shown(list, position);
    }

    private static View shown(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row != null && list.getHeight() > 0 && row.getHeight() > 0 ? row : null;
    }

    /** The rows laid out with a height. */
    public static int count(RecyclerView list) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += list.getHeight() > 0 && list.getChildAt(i).getHeight() > 0 ? 1 : 0;
        }
        return shown;
    }

    /** The texts of the rows laid out with a height, each followed by '|' (a view laid out with no width or height shows none). */
    public static String texts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getHeight() > 0 && list.getChildAt(i).getHeight() > 0) {
                texts(list.getChildAt(i), out);
            }
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
