/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. The base of the app's settings screens.
 */
package tiny.lib.misc.app;

import android.preference.Preference;
import android.preference.PreferenceActivity;

public class BasePreferenceActivity extends PreferenceActivity {
    /**
     * The preference whose key is the text of the string resource keyRes.
     */
    @SuppressWarnings("deprecation")
    public Preference findPreferenceByRes(final int keyRes) {
        return findPreference(getString(keyRes));
    }
}
