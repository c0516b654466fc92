package com.lorvono.ydcharter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

/**
 * Starts the app as a user would, under Robolectric (its host here): the replacement server on loopback, then the
 * manifest's launcher activity (or -Dapp.activity=FQCN), a PNG per screen, the view tree on stdout, and
 * -Dapp.clicks=id1,id2 to click through (id=text types into a field). Its name matches no surefire pattern, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /** The screens under the current one, and each screen's lifecycle. */
    private static final Deque<Activity> below = new ArrayDeque<>();
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Test
    public void launch() throws Exception {
        ReplacementServer server = ReplacementServer.start(Integer.getInteger("app.server.port", 8765));
        try {
            Application app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("app.activity");
            Intent intent = (name == null || name.isEmpty())
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            System.out.println("Application: " + app.getClass().getName() + ", starting " + intent.getComponent().getClassName());
            Activity a = start(intent);
            File dir = new File(System.getProperty("app.out", "target/screenshots"));
            int[] n = {0};
            shot(a, new File(dir, n[0] + "-" + a.getClass().getSimpleName() + ".png"));
            a = follow(a, dir, n);
            String clicks = System.getProperty("app.clicks", "");
            for (String id : clicks.split(",")) {
                if (id.trim().isEmpty()) continue;
                if (id.trim().startsWith("end:")) {   // "end:recyclerView" scrolls that list to its end (twice, so the next page loads)
                    View list = a.findViewById(app.getResources().getIdentifier(id.trim().substring(4), "id", app.getPackageName()));
                    for (int k = 0; k < 2; k++) {
                        if (list instanceof RecyclerView) {
                            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
                        } else {
                            ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
                        }
                        settle();
                    }
                    shot(a, new File(dir, (++n[0]) + "-" + a.getClass().getSimpleName() + ".png"));
                    continue;
                }
                String[] idText = id.trim().split("=", 2);   // "inputNumber=13800000001" types into that field
                String[] idChild = idText[0].split(":");   // "tabs:2" clicks the third child of #tabs (a bottom tab), "a:0:2" a grandchild
                int res = app.getResources().getIdentifier(idChild[0], "id", app.getPackageName());
                if (res == 0) res = app.getResources().getIdentifier(idChild[0], "id", "android");
                View v = a.findViewById(res);
                Dialog d = ShadowDialog.getLatestDialog();
                if (v == null && d != null && d.isShowing()) v = d.findViewById(res);   // a dialog over the screen
                for (int k = 1; v != null && k < idChild.length; k++) {   // "recyclerView:1:name" the #name view in its second row
                    v = idChild[k].matches("\\d+") ? ((ViewGroup) v).getChildAt(Integer.parseInt(idChild[k]))
                            : v.findViewById(app.getResources().getIdentifier(idChild[k], "id", app.getPackageName()));
                }
                if (v == null) throw new IllegalStateException("no view #" + id + " on " + a.getClass().getName());
                if (idText.length > 1) {
                    ((TextView) v).setText(idText[1]);
                    continue;
                }
                System.out.println("click #" + id);
                if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {   // a row of a list view (a header with its own listener takes the tap itself)
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (v.getParent() instanceof RecyclerView && !v.hasOnClickListeners()) {   // a row that reacts to touch
                    ViewGroup list = (ViewGroup) v.getParent();
                    float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
                    long t = SystemClock.uptimeMillis();
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                } else {
                    v.performClick();
                }
                settle();
                shot(a, new File(dir, (++n[0]) + "-" + a.getClass().getSimpleName() + ".png"));
                Activity next = follow(a, dir, n);
                if (next == a && a.isFinishing() && !below.isEmpty()) {
                    a = back(a);
                    shot(a, new File(dir, (++n[0]) + "-" + a.getClass().getSimpleName() + ".png"));
                } else {
                    a = next;
                }
            }
            dump(a.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /** Opens, one after the other, the screens that the current one starts by itself or on a click. */
    private static Activity follow(Activity a, File dir, int[] n) throws Exception {
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("started " + next.getComponent().getClassName());
            if (!a.isFinishing()) {
                below.push(a);
                controllers.get(a).pause().stop();
            }
            a = start(next);
            shot(a, new File(dir, (++n[0]) + "-" + a.getClass().getSimpleName() + ".png"));
        }
        return a;
    }

    /** The screen closed: back to the one below it, which gets its result if it asked for one. */
    private static Activity back(Activity closed) throws Exception {
        Activity a = below.pop();
        System.out.println("back to " + a.getClass().getName());
        try {
            shadowOf(a).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        } catch (RuntimeException e) {
            // it was not started for a result
        }
        controllers.get(a).restart().start().resume();
        settle();
        return a;
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Lets the screen's requests to the loopback server (and its downloads) answer, then runs what they posted. */
    private static void settle() throws InterruptedException {
        idle();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static void shot(Activity a, File out) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        Context owner = d == null ? null : d.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        if (owner == a && d.isShowing()) {   // the dialog over the screen, in its middle
            View top = d.getWindow().getDecorView();
            canvas.translate((b.getWidth() - top.getWidth()) / 2f, (b.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + b.getWidth() + "x" + b.getHeight() + ": " + out);
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // an id without a resource name
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String gone = v.getVisibility() == View.GONE ? " GONE" : v.getVisibility() == View.INVISIBLE ? " INVISIBLE" : "";
        System.out.println(indent + v.getClass().getName() + id + " [" + v.getLeft() + "," + v.getTop() + " "
                + v.getWidth() + "x" + v.getHeight() + "]" + gone + text);
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
