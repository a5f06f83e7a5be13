package io.flutter.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServerStandIn;

/**
 * Flutter engine stand-in for `flutter run`: starts the SDK server stand-in unless the setting
 * adsdk.server names a server, names the renderer stand-ins (setting dlna.renderers), starts the app's launcher activity under Robolectric, then
 * plays the Dart side from standard input, a command a line, until the input ends:
 * <pre>
 *   call CHANNEL METHOD [JSON]   a method call on a channel; prints the app's answer
 *   view TYPE [JSON]             creates a platform view of that type; prints its id
 *   tap NAME                     taps the view with that id name, else the one with that tag
 *   wait SECONDS                 lets that much time pass, for the app's clock and for real
 * </pre>
 * Every call the app makes to Dart is printed as "dart &lt;- channel method arguments".
 */
public class FlutterRun {
    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws Exception {
        if (System.getProperty("adsdk.server") == null) SdkServerStandIn.start();
        if (System.getProperty("dlna.renderers") == null) System.setProperty("dlna.renderers", "Living Room TV,Bedroom TV");
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            FlutterEngine engine = ((FlutterActivity) activity).getFlutterEngine();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+", 3);
                String rest = words.length > 2 ? words[2] : null;
                switch (words[0]) {
                    case "call":
                        String[] method = rest.split("\\s+", 2);
                        System.out.println(engine.getDartExecutor().invokeMethod(words[1], method[0],
                                method.length > 1 ? GSON.fromJson(method[1], Object.class) : null));
                        break;
                    case "view":
                        System.out.println("view " + engine.getPlatformViewsController().create(words[1], GSON.fromJson(rest, Object.class)));
                        break;
                    case "tap":
                        View view = find(activity, words[1]);
                        System.out.println(view != null && view.performClick() ? "tapped " + words[1] : "no view " + words[1]);
                        break;
                    case "wait":
                        for (long ms = (long) (Double.parseDouble(words[1]) * 1000); ms > 0; ms -= 100) {
                            Thread.sleep(100);
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        }
                        break;
                    default:
                        if (!words[0].isEmpty()) System.out.println("unknown command " + words[0]);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        /** The topmost view with that id name, else with that tag, in the activity or a shown dialog. */
        private static View find(Activity activity, String name) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View found = id != 0 ? activity.findViewById(id) : activity.getWindow().getDecorView().findViewWithTag(name);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View root = dialog.getWindow().getDecorView();
                View inDialog = id != 0 ? root.findViewById(id) : root.findViewWithTag(name);
                if (dialog.isShowing() && inDialog != null) found = inDialog;
            }
            return found;
        }
    }
}
