package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README, "Start"): runs the app under Robolectric the way Android does. Robolectric
 * creates the Application that the manifest names; then the launcher activity opens, or, given
 * -Droute=URI, the screen that the app's own router opens for that URI ("{{base}}" in it is the
 * stand-in back end's base URL). Screens that the opened screen starts are followed. Each screen's
 * content is printed and saved as a PNG under app/target/screens. The app's server setting points at the stand-in back end (BackEnd).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int MAX_SCREENS = 4;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        // "{{base}}" in the route is the stand-in's base URL, as in its data: a link to one of its files.
        String route = System.getProperty("route", "").replace("{{base}}", BackEnd.start());
        Intent intent = route.isEmpty() ? launcherIntent(app) : routeIntent(app, route);
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            intent = show(app, intent);
        }
    }

    private static Intent launcherIntent(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("[start] could not open the launcher screen: the manifest has no built "
                    + "activity with MAIN/LAUNCHER yet (its part is not in the build)");
        }
        return intent;
    }

    private static Intent routeIntent(Application app, String route) {
        try {
            Class<?> router = Class.forName("com.cydetec.router2.Router");
            Object request = router.getMethod("create", String.class).invoke(null, route);
            request.getClass().getMethod("navigate", Context.class).invoke(request, app);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] could not open " + route + ": the router (com.cydetec.router2) "
                    + "is not in the build yet");
            return null;
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            System.out.println("[start] could not open " + route + ": the router failed: " + cause);
            return null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            System.out.println("[start] could not open " + route + ": the router opened no screen for it "
                    + "(no built route table names it)");
        }
        return intent;
    }

    /** Opens the screen of the intent, prints it and returns the intent of the screen it starts. */
    @SuppressWarnings("unchecked")
    private static Intent show(Application app, Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info != null ? info.activityInfo.name : null;
        }
        if (name == null) {
            System.out.println("[start] no built screen answers " + intent);
            return null;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] could not open " + name + ": its part is not in the build yet");
            return null;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Five seconds of the main thread's clock, in steps beside the real threads of the screen's
        // work (its requests, the file downloader), whose answers reach the main thread between them.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
        }
        print(activity);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("[screen] " + activity.getClass().getName() + " title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTree(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog]");
            printTree(dialog.getWindow().getDecorView(), "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("[toast] " + toast);
        }
        save(root, activity.getClass().getSimpleName());
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    private static void save(View root, String name) throws Exception {
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png] " + png.getAbsolutePath());
    }

    private static void printTree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + "text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = group instanceof AbsListView
                    || group.getClass().getName().endsWith("RecyclerView");
            if (list) {
                System.out.println(indent + "list " + group.getClass().getSimpleName() + " rows shown: "
                        + group.getChildCount());
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), list ? indent + "  row " + i + ": " : indent);
            }
        }
    }
}
