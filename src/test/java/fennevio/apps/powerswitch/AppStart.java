/*
 * Robolectric helpers and a printing test. launch resolves the launcher intent to a class and
 * drives that activity to a visible, idle state. texts flattens a view tree into one line, so the
 * test can print each preference row, the rest of the content view and any showing dialog. Other
 * tests reuse launch and texts, so both are public and static.
 */
package fennevio.apps.powerswitch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone does: the launcher activity that the manifest names, with the
 * manifest's Application, through create, start and resume; then prints what the screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** The launcher activity, found through the package manager. */
    public static Activity launch() throws ClassNotFoundException {
        final Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is the one the manifest marks as launcher, so a
        // change to the manifest changes what this opens.
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // asSubclass throws a ClassCastException if the launcher is not an Activity. visible()
        // attaches the window, so findViewById and dialogs work on the result.
        final Activity activity = Robolectric.buildActivity(launcher, intent).create().start().resume().visible().get();
        // Runs work posted to the main looper, so dialogs and intents from start-up are in place
        // before callers inspect the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of a view tree, with [x] or [ ] for a checkable and "hidden" for gone views. */
    public static String texts(final View view) {
        // An invisible or gone view and everything under it yield an empty string, so hidden rows
        // leave no trace.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        final StringBuilder out = new StringBuilder();
        if (view instanceof Checkable)
            out.append(((Checkable) view).isChecked() ? "[x] " : "[ ] ");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        // ListView children are skipped, since the start test prints the list row by row through
        // its adapter instead.
        if (view instanceof ViewGroup && !(view instanceof ListView))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        final PreferenceActivity activity = (PreferenceActivity) launch();
        System.out.println("=== " + activity.getTitle());
        final ListView list = activity.getListView();
        final ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            final Preference row = (Preference) rows.getItem(i);
            if (row instanceof PreferenceCategory)
                System.out.println("-- " + row.getTitle() + " --");
            else
                System.out.println((row.isEnabled() ? "  " : "  (disabled) ") + texts(row.getView(null, list)));
        }
        System.out.println("screen besides the list: " + texts(activity.findViewById(android.R.id.content)));
        for (final Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
    }
}
