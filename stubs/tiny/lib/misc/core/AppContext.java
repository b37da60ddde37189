/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Holds the application context that BaseApplication sets.
 */
package tiny.lib.misc.core;

import android.content.Context;

public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
