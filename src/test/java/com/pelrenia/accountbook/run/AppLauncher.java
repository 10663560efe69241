/*
 * Drives the app inside Robolectric as a scripted session. launch grants the manifest's
 * permissions, starts the launcher Activity, then reads script lines and hands each to run, which
 * acts on the top Activity or the showing dialog. After every step, settle advances the main
 * looper, starts any Activity the top one asked for, and pops finished ones, passing their results
 * down. The stack and startedBy lists grow and shrink together, so index i of one belongs to index
 * i of the other. print then lists the visible texts and saves a PNG of the front window.
 */
package com.pelrenia.accountbook.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the program inside Robolectric, its Android host here. It launches the manifest's
 * launcher Activity, follows every Activity that is started (handing results back), and takes commands,
 * one a line, from the file named by app.script (without one it shows the first screens and ends):
 * <pre>
 *   tap ID|TEXT          click the view with that id name (or that text), in the dialog first
 *   type ID TEXT         set the text of a field
 *   menu ID              choose a drawer item or an options-menu item
 *   pick ID POSITION     select a spinner item
 *   back                 press back
 *   wait SECONDS         let the main looper run
 * </pre>
 * After each it prints the screen (Activity, visible texts with their ids, dialog, toasts) and writes a
 * PNG under app.out. Not a unit test: RunApp runs it (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = com.pelrenia.accountbook.testing.ShadowPdfDocument.class)
public class AppLauncher {

    /**
     * Controllers of the Activities now alive, bottom to top; the last one is the screen that
     * commands act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Holds the Intent that started each Activity in stack, at the same index; it is handed back
     * with the result when that Activity finishes.
     */
    private final List<Intent> startedBy = new ArrayList<>();
    private Application app;
    private File out;
    /**
     * shot numbers the saved PNGs; toasts counts the toasts already printed, so each print reports
     * only newer ones.
     */
    private int shot, toasts;

    @Test
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Screenshots go to target/app-run unless app.out names another folder; mkdirs creates it
        // if it is absent.
        out = new File(System.getProperty("app.out", "target/app-run"));
        out.mkdirs();
        // the host grants what the manifest asks for, as a user tapping "allow" would
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print();
        settle(2);
        String script = System.getProperty("app.script", "");
        // With no script, the run ends after the first screens are printed.
        if (script.isEmpty()) return;
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(script)));
        // Reading stops at the end of the file, or once every Activity has finished and the stack
        // is empty, since top() needs an entry.
        for (String line; (line = reader.readLine()) != null && !stack.isEmpty(); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println(">>> " + line);
            // Splits into at most three parts, so the last part keeps its spaces: "type note Paid
            // in full" gives [type, note, Paid in full].
            String[] cmd = line.split(" +", 3);
            try {
                run(cmd);
            } catch (RuntimeException e) {
                // A failing command, such as an unknown id or a view of the wrong type, is printed
                // and the script goes on.
                System.out.println("!!! " + e);
            }
            // wait N settles for N seconds; every other command settles for one.
            settle(cmd[0].equals("wait") ? Integer.parseInt(cmd[1]) : 1);
        }
    }

    /**
     * Runs one parsed command against the top Activity, looking in the showing dialog first
     * wherever a view is named.
     */
    private void run(String[] cmd) {
        Activity a = top();
        Dialog d = dialog();
        switch (cmd[0]) {
            case "tap":
                // split cut a text with spaces in two, so the parts are joined again: "tap Add new
                // item" looks for the text Add new item.
                String what = cmd.length > 2 ? cmd[1] + " " + cmd[2] : cmd[1];
                View v = d != null ? find(d.getWindow().getDecorView(), what) : null;
                if (v == null) v = find(a.getWindow().getDecorView(), what);
                if (v == null) throw new IllegalArgumentException("no view " + what);
                // A tapped label may not be clickable itself, so the walk climbs to the first
                // clickable parent; if there is none, the original view is clicked.
                View target = v;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                (target.isClickable() ? target : v).performClick();
                break;
            case "type":
                // If nothing matches, or the view is not an EditText, the call fails and launch
                // prints it; with no text part, the field is cleared.
                View f = d != null ? find(d.getWindow().getDecorView(), cmd[1]) : null;
                if (f == null) f = find(a.getWindow().getDecorView(), cmd[1]);
                ((EditText) f).setText(cmd.length > 2 ? cmd[2] : "");
                break;
            case "menu":
                // The name is resolved as an id resource; the drawer's menu is tried first, and
                // only items it lacks go to the options menu.
                int id = id(cmd[1]);
                NavigationView nav = a.findViewById(id("nav_view"));
                if (nav != null && nav.getMenu().findItem(id) != null) {
                    nav.getMenu().performIdentifierAction(id, 0);
                } else {
                    shadowOf(a).clickMenuItem(id);
                }
                break;
            case "pick":
                // POSITION is the zero-based spinner index, parsed from the third part.
                View s = d != null ? find(d.getWindow().getDecorView(), cmd[1]) : null;
                ((Spinner) (s != null ? s : find(a.getWindow().getDecorView(), cmd[1]))).setSelection(Integer.parseInt(cmd[2]));
                break;
            case "back":
                // A showing dialog takes back before the Activity does.
                if (d != null) d.onBackPressed(); else a.onBackPressed();
                break;
            case "wait":
                // wait does nothing here; its time is spent by settle in launch.
                break;
            default:
                throw new IllegalArgumentException("unknown command " + cmd[0]);
        }
    }

    /** Lets the looper run, follows started and finished Activities, then prints the screen. */
    private void settle(int seconds) {
        // One round of looper time first, so the command's effects land before the stack is
        // inspected.
        idle(seconds);
        // Repeats until a whole pass neither starts nor finishes anything, since a new Activity
        // may start another or finish at once.
        for (boolean changed = true; changed; ) {
            changed = false;
            // Robolectric records starts instead of running them; each recorded start is taken
            // here in turn.
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                System.out.println("--> start " + (next.intent.getComponent() != null ? next.intent.getComponent() : next.intent));
                try {
                    Activity below = top();
                    // The new Activity is pushed first, then the one below is paused and stopped.
                    start(next.intent);
                    stop(below);
                    idle(seconds);
                } catch (RuntimeException | LinkageError e) {
                    // An Activity that cannot be loaded or set up is reported and left out; the
                    // one below keeps running.
                    System.out.println("!!! not started here: " + e);
                }
                changed = true;
            }
            // Scans top down, so removing index i leaves the lower indexes valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity gone = stack.get(i).get();
                if (!gone.isFinishing()) continue;
                // Only the top Activity hands a result back; one finishing beneath another just
                // leaves the stack.
                boolean wasTop = i == stack.size() - 1;
                System.out.println("<-- finish " + gone.getClass().getName());
                stack.remove(i).pause().stop().destroy();
                Intent request = startedBy.remove(i);
                if (wasTop && i > 0) {
                    ActivityController<? extends Activity> below = stack.get(i - 1);
                    // Example: with stack [Main, Edit], when Edit finishes, Main receives its
                    // result code and data along with the Intent that started Edit, then restarts
                    // and resumes as the new top.
                    shadowOf(below.get()).receiveResult(request, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
                    below.restart().resume();
                }
                changed = true;
            }
        }
        // When the last Activity has finished, nothing is printed and launch's loop stops.
        if (!stack.isEmpty()) print();
    }

    /**
     * Explicit Intents name their class; implicit ones take the class the package manager
     * resolves, and if neither exists an IllegalStateException is thrown.
     */
    private void start(Intent intent) {
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (intent.getComponent() == null && info == null) throw new IllegalStateException("no Activity here for " + intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        try {
            // setup drives the Activity through create, start and resume; a class that is not an
            // Activity fails at asSubclass.
            stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Added only after setup succeeds, so a failed start leaves both lists unchanged.
        startedBy.add(intent);
    }

    private void stop(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a && !a.isFinishing()) c.pause().stop();
        }
    }

    private void print() {
        Activity a = top();
        System.out.println("=== " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
        texts(a.getWindow().getDecorView(), "  ");
        Dialog d = dialog();
        if (d != null) {
            System.out.println("  --- dialog");
            texts(d.getWindow().getDecorView(), "    ");
        }
        // Prints one line per toast shown since the last print, each with the latest toast's text.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The PNG shows the dialog window when one is showing, otherwise the Activity's window.
        View root = (d != null ? d.getWindow() : a.getWindow()).getDecorView().getRootView();
        // A root not yet laid out has zero size and is not drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File png = new File(out, "screen" + (++shot) + ".png");
            try (FileOutputStream o = new FileOutputStream(png)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("  png: " + png.getPath());
        }
    }

    /**
     * Prints each shown TextView depth first; a hidden view skips its whole subtree.
     */
    private void texts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            // Views with an id print its entry name, as in [Button#save] Save; views with no id,
            // text or hint are skipped.
            String id = v.getId() > 0 ? "#" + app.getResources().getResourceEntryName(v.getId()) : "";
            if (s != null && s.length() > 0 || !id.isEmpty()) {
                System.out.println(indent + "[" + v.getClass().getSimpleName() + id + "] " + (s == null ? "" : s));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a string that is not an id name is looked up
     * as visible text.
     */
    private View find(View root, String what) {
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        return v != null ? v : byText(root, what);
    }

    /**
     * Returns the first shown TextView, depth first, whose whole text equals text exactly.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Only the latest dialog counts, and only while it is showing.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Lets the app's clock run, and real time too, so that answers from other threads (HTTP) arrive. */
    private static void idle(int seconds) {
        // Each step advances the looper clock 100 ms and sleeps 20 ms: 2 seconds gives 20 steps, 2
        // s of app time and about 0.4 s of real time.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
