/*
 * Checks that the launcher opens the configurator under the demo Application and the demo
 * settings. The countdown comes back as the fixed 15 seconds, its slider row is disabled yet still
 * shows 15 s, and the buy button is visible.
 */
package fennevio.apps.powerswitch;

import android.app.Activity;
import android.preference.PreferenceActivity;
import android.view.View;

import fennevio.apps.powerswitch.activities.ConfiguratorPreferenceActivity;
import fennevio.apps.powerswitch.demo.AppInitializer;
import fennevio.apps.powerswitch.demo.DemoPowerSwitchSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiny.lib.ui.preference.SliderPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void freshSettings() {
        // Clears the settings singleton, so getInstance builds it again for this test's context
        // instead of reusing one from an earlier test.
        PowerSwitchSettings.resetInstance();
    }

    @Test
    public void launcherOpensDemoSettingsScreen() throws Exception {
        final Activity activity = AppStart.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppInitializer);
        assertTrue(activity instanceof ConfiguratorPreferenceActivity);
        final PowerSwitchSettings settings = PowerSwitchSettings.getInstance(activity);
        assertTrue(settings instanceof DemoPowerSwitchSettings);
        assertEquals(15, settings.getCountdownSec());

        // The preference key is the string resource's text, so the lookup goes through getString.
        final SliderPreference countdown = (SliderPreference) ((PreferenceActivity) activity).findPreference(activity.getString(StringResources.cfg_countdown_sec));
        assertFalse(countdown.isEnabled());
        assertTrue(AppStart.texts(countdown.getView(null, ((PreferenceActivity) activity).getListView())).contains("15 s"));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.btn_buy).getVisibility());
    }
}
