/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. The base of the app's plain activities.
 */
package tiny.lib.misc.app;

import android.app.Activity;

public class BaseActivity extends Activity {
}
