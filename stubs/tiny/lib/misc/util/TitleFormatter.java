/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Makes a title of the app's name and its installed version.
 */
package tiny.lib.misc.util;

import android.content.Context;
import android.content.pm.PackageManager;

import tiny.lib.misc.core.AppContext;

public final class TitleFormatter {
    private TitleFormatter() {
    }

    public static String format(final String appName) {
        final Context context = AppContext.context;
        try {
            return appName + " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            return appName;
        }
    }
}
