/*
 * Tests the threshold watcher as the service would build it: a sensitivity percent stored under
 * prefix plus suffix, then loadSettings, then checkValues on readings. One test fixes where the
 * limit lies for three sensor shapes; the other saves a watcher's state and reads it back under
 * the same prefix.
 */
package fennevio.apps.powerswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SensorRulesTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PowerSwitchSettings.getPrefsName(), Context.MODE_PRIVATE);

    /** A watcher as the service builds it, with the sensitivity in percent stored first. */
    private ThresholdSensorWatcher watcher(final String prefix, final int percent, final int index, final float threshold, final float max) {
        // commit writes synchronously, so loadSettings a few lines on already sees the percent.
        prefs.edit().putInt(prefix + "_sensitivity", percent).commit();
        final ThresholdSensorWatcher watcher = new ThresholdSensorWatcher(ShadowSensor.newInstance(Sensor.TYPE_LIGHT), prefix, "_sensitivity", index, threshold, max);
        watcher.loadSettings(prefs);
        return watcher;
    }

    @Test
    public void sensitivityScalesTheLimitAndTheLimitItselfCounts() {
        // With threshold 0, maximum 100 and 50 percent, the expected limit is 50. Exactly 50
        // triggers and sets pending, 49 does not trigger, and 50.5 triggers again while pending is
        // expected to be cleared.
        final ThresholdSensorWatcher light = watcher("light", 50, 0, 0f, 100f);
        assertTrue(light.checkValues(new float[]{50f, 0f, 0f}));
        assertTrue(light.pending);
        assertFalse(light.checkValues(new float[]{49f, 0f, 0f}));
        assertTrue(light.checkValues(new float[]{50.5f, 0f, 0f}));
        assertFalse(light.pending);

        // At 0 percent between 0 and 2, only a reading of 0 itself is expected to trigger, not
        // 0.01.
        final ThresholdSensorWatcher proximity = watcher("proxim", 0, 0, 0f, 2f);
        assertFalse(proximity.checkValues(new float[]{0.01f}));
        assertTrue(proximity.checkValues(new float[]{0f}));

        // Index 2 reads the third value. At 100 percent of -9.8 to -3, both -3 and -2.9 trigger,
        // and an array too short to hold index 2 is expected to give false.
        final ThresholdSensorWatcher accel = watcher("accel", 100, 2, -9.8f, -3f);
        assertTrue(accel.checkValues(new float[]{0f, 0f, -3f}));
        assertTrue(accel.checkValues(new float[]{0f, 0f, -2.9f}));
        assertFalse(accel.checkValues(new float[]{9f, 9f}));
    }

    @Test
    public void savedSensorStateLoadsBackUnderItsPrefix() {
        final ThresholdSensorWatcher saved = watcher("light", 37, 0, 0f, 100f);
        saved.checkValues(new float[]{12f, 3f, 4f});
        final SharedPreferences.Editor editor = prefs.edit().clear();
        saved.saveSettings(editor);
        editor.commit();
        assertEquals(37, prefs.getInt("light_sensitivity", 0));
        // The last reading is stored per index, so the third value, 4, lands under light_lv_2.
        assertEquals(4f, prefs.getFloat("light_lv_2", 0f), 0f);

        final ThresholdSensorWatcher loaded = new ThresholdSensorWatcher(saved.sensor, "light", "_sensitivity", 0, 0f, 100f);
        loaded.loadSettings(prefs);
        assertArrayEquals(new float[]{12f, 3f, 4f}, loaded.values, 0f);
        assertArrayEquals(loaded.values, loaded.lastValues, 0f);
        // After loading, 37 percent still puts the limit at 37, and 37.5 triggers too.
        assertTrue(loaded.checkValues(new float[]{37f, 0f, 0f}));
        assertTrue(loaded.checkValues(new float[]{37.5f, 0f, 0f}));
    }
}
