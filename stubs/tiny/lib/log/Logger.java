/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Logs to android.util.Log by level (20: warnings and errors, 50: debug too) and sends a
 * debug report through the system's send chooser.
 */
package tiny.lib.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import tiny.lib.R;
import tiny.lib.misc.core.AppContext;

public final class Logger {
    public static final String TAG = "PowerSwitch";

    public static boolean debugEnabled = false;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;

    private Logger() {
    }

    /**
     * Makes the context's application known to the library when nothing has yet.
     */
    public static void init(final Context context) {
        if (AppContext.context == null && context != null)
            AppContext.context = context.getApplicationContext();
    }

    public static void setLevel(final int level) {
        debugEnabled = level >= 50;
        warnEnabled = level >= 20;
        errorEnabled = level >= 10;
    }

    private static String format(final String message, final Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    /**
     * Logs the class of the caller and the method that called this.
     */
    public static void trace(final Object caller) {
        if (debugEnabled)
            Log.d(TAG, caller.getClass().getSimpleName() + "." + new Throwable().getStackTrace()[1].getMethodName());
    }

    public static void debug(final String message, final Object... args) {
        if (debugEnabled)
            Log.d(TAG, format(message, args));
    }

    public static void warn(final String message, final Object... args) {
        if (warnEnabled)
            Log.w(TAG, format(message, args));
    }

    public static void error(final String message, final Object... args) {
        if (errorEnabled)
            Log.e(TAG, format(message, args));
    }

    public static void exception(final String message, final Throwable e) {
        if (errorEnabled)
            Log.e(TAG, message, e);
    }

    /**
     * Opens the send chooser with the text and the device's model and Android version.
     */
    public static void sendReport(final Context context, final String text) {
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.lib_log_appcrash_mail_subj_text, context.getString(R.string.app_name)));
        send.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        final Intent chooser = Intent.createChooser(send, context.getString(R.string.lib_log_appcrash_email_chooser_title));
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
