package com.wellebex.mobile.daxd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.wellebex.mobile.daxd.area.AreaDatabase;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.ui.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import backend.BackendServer;

/** Drives the app under Robolectric as a user would: runs the main looper while the stand-in answers, follows started activities. */
public final class AppDriver {
    public final BackendServer server;

    public AppDriver() throws Exception {
        int port = Integer.getInteger("backend.port", 18080);
        server = new BackendServer(port);
        server.start();
        // the app's data folder is /data/data/<package> on a device, elsewhere under Robolectric
        AreaDatabase.packageName = RuntimeEnvironment.getApplication().getPackageName();
        AreaDatabase.dbDirectory = RuntimeEnvironment.getApplication().getDataDir().getAbsolutePath();
        if (port != 18080) {
            // a parallel developer run: point the app's setting at this run's port
            Field f = UrlConfig.class.getDeclaredField("serverBaseUrl");
            f.setAccessible(true);
            f.set(null, "http://127.0.0.1:" + port);
            UrlConfig.setUrlMode(4);
        }
    }

    /** Stops the stand-in; the screens of this test leave the app's event bus, so a later test's events don't reach them. */
    public void close() {
        server.stop();
        EventBus bus = EventBus.getDefault();
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(s);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background replies arrive and the main looper (and its clock) run for about {@code millis}. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + Math.max(millis, 300);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle(500);
        return c.get();
    }

    /** The activity that the app started last (from any screen), now created and resumed, or null. */
    @SuppressWarnings("unchecked")
    public static Activity followNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Types text into an edit field, or into the first edit field inside a compound input. */
    public static void type(View v, String text) {
        EditText edit = findEdit(v);
        if (edit == null) {
            throw new IllegalArgumentException("no edit field in " + v);
        }
        edit.requestFocus();
        edit.setText(text);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Logs in through the login screen as a user would; returns the login screen. */
    public static Activity login(String mobile, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        Activity login = start(LoginActivity.class, intent);
        type(login.findViewById(R.id.et_phone), mobile);
        type(login.findViewById(R.id.et_password), password);
        ((CheckBox) login.findViewById(R.id.cb_join_planned)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        settle(1500);
        return login;
    }

    /** The text view showing exactly this text inside root, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the row showing {@code text} in a list view found under {@code root}. */
    public static boolean clickRow(View root, String text) {
        if (root instanceof ListView && root.isShown()) {
            ListView lv = (ListView) root;
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (texts(lv.getChildAt(i)).contains(text)) {
                    int pos = lv.getFirstVisiblePosition() + i;
                    return lv.performItemClick(lv.getChildAt(i), pos, lv.getItemIdAtPosition(pos));
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickRow(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the dialog shown last, or none. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** A field of an object, private or package-private ones too (the stand-in's state). */
    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The stand-in's record of the user with this mobile. */
    public Object user(String mobile) throws Exception {
        Method byMobile = server.getStore().getClass().getDeclaredMethod("userByMobile", String.class);
        byMobile.setAccessible(true);
        return byMobile.invoke(server.getStore(), mobile);
    }

    /** The texts a user sees on the screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Writes the screen as target/screens/NAME.png (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Prints the screen's texts and writes its picture: what the start command shows. */
    public static void show(Activity activity, String name) throws Exception {
        File png = screenshot(activity, name);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        for (String t : texts(activity)) {
            System.out.println("   " + t);
        }
    }
}
