package com.melnoria.connect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dravalix.scs.scscommunicationsdk.ScsError;
import com.dravalix.scs.scstracksdk.BackendStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.StandInCooler;
import timber.log.Timber;

/**
 * The README's start command: boots the app in Robolectric the way Android starts it (the manifest's
 * application, MelnoriaApp, then its launcher activity), with the backend stand-in running and a cooler
 * stand-in in range. The communication SDK's licence check stays in force, so the app stops in its
 * onCreate: the runner prints where and why. Past the check, it would follow the activities the app starts,
 * print what the last shown screen holds and save that screen as a PNG.
 *
 * <p>A runner, not a test: its name matches none of Surefire's default includes, so {@code mvn test}
 * leaves it out. Run it with {@code mvn -B -o test -Dtest=StartApp}. Options (-D): start.qualifiers
 * (Robolectric qualifiers, e.g. {@code +w411dp-h891dp-xhdpi}), start.png (default
 * target/start-screen.png), start.cooler (default true).
 */
@RunWith(StartApp.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    /** Starts the backend stand-in before the sandbox creates the application, and says plainly when the app is not built. */
    public static final class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void runChild(FrameworkMethod method, RunNotifier notifier) {
            if (StartApp.class.getClassLoader().getResource("com/melnoria/connect/MelnoriaApp.class") == null) {
                Description description = describeChild(method);
                notifier.fireTestStarted(description);
                notifier.fireTestFailure(new Failure(description, new IllegalStateException(
                        "MelnoriaApp, the manifest's application, is not in the build yet (left-out.txt; README, "
                                + "\"Left out of the build\")")));
                notifier.fireTestFinished(description);
                return;
            }
            BackendStandIn.start();
            super.runChild(method, notifier);
        }
    }

    @Test
    public void start() throws Exception {
        long began = System.currentTimeMillis();
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        // A device has an ANDROID_ID, the tracker's device id; Robolectric's is unset (its store ignores the resolver).
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f0c2a9e81b34d77");
        // what the app logs with its cause as it starts: the licence check's refusal is logged, not thrown
        List<Throwable> logged = new ArrayList<>();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (t != null) logged.add(t);
            }
        });
        Application app;
        try {
            app = RuntimeEnvironment.getApplication();   // the manifest's application, onCreate done
        } catch (RuntimeException stopped) {
            stoppedAt(stopped, logged);
            return;
        }
        // What a user allows when asked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        if (Boolean.parseBoolean(System.getProperty("start.cooler", "true"))) StandInCooler.install(app);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // Robolectric starts no activity by itself: each one the app starts is built here, as Android would.
        for (int i = 0; i < 8 && intent != null && intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(app.getPackageName()); i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            System.out.println("started " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            if (!activity.isFinishing()) shown = activity;
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (shown == null) throw new IllegalStateException("no activity stayed on the screen");

        View root = shown.getWindow().getDecorView();
        System.out.println("app " + app.getClass().getName() + ", activity " + shown.getClass().getName() + ", title \""
                + shown.getTitle() + "\", window " + root.getWidth() + "x" + root.getHeight() + " px");
        dump(root, 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "), started in "
                + (System.currentTimeMillis() - began) + " ms");
    }

    /**
     * Says where and why the app stopped: the communication SDK's licence check refuses here, so the tracker's module
     * builds no client and the application's onCreate ends. The refusal the app logged, then the exception that ended
     * onCreate and its causes, each with the app's or SDK's frame it came from.
     */
    private static void stoppedAt(Throwable stopped, List<Throwable> logged) {
        System.out.println("The app stopped as it starts, at the communication SDK's licence check (the key is refused here):");
        List<Throwable> chain = new ArrayList<>(logged);
        for (Throwable t = stopped; t != null; t = t.getCause() == t ? null : t.getCause()) chain.add(t);
        for (Throwable t : chain) {
            String where = "";
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith("com.melnoria.") || frame.getClassName().startsWith("com.dravalix.")) {
                    where = " at " + frame;
                    break;
                }
            }
            System.out.println((logged.contains(t) ? "  logged: " : t == stopped ? "  thrown: " : "  caused by: ") + t + (t instanceof ScsError ? " (code " + ((ScsError) t).getCode() + ")" : "") + where);
        }
    }

    /** One line per shown view: class, id, the text as drawn (or the hint of an empty field), bounds. */
    private static void dump(View view, int depth) {
        if (!view.isShown()) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" @id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence drawn = text.getTransformationMethod() != null && text.getText() != null
                    ? text.getTransformationMethod().getTransformation(text.getText(), text) : text.getText();
            if (drawn != null && drawn.length() > 0) line.append(" \"").append(drawn).append('"');
            else if (view instanceof EditText && text.getHint() != null) line.append(" hint=\"").append(text.getHint()).append('"');
        }
        if (view.getContentDescription() != null) line.append(" desc=\"").append(view.getContentDescription()).append('"');
        int[] at = new int[2];
        view.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x')
                .append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
        }
    }
}
