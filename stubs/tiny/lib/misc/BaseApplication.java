/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. The application base class: it makes the application context known to the library.
 */
package tiny.lib.misc;

import android.app.Application;

import tiny.lib.misc.core.AppContext;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
    }
}
