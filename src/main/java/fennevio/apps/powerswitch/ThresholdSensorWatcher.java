package fennevio.apps.powerswitch;

import android.hardware.Sensor;
import android.os.SystemClock;

/**
 * Watches one entry of a sensor's values array and reports when it enters or leaves the pending
 * state. The name given here is returned as the settings prefix.
 */
public final class ThresholdSensorWatcher extends SensorSettings {
    private final String name;

    // base value; events trigger at or below it plus the sensitivity-scaled range
    private final float threshold;

    // scaled by the current sensitivity and added to the threshold
    private final float sensitivityRange;

    // index of the checked entry in the sensor values array
    private final int valueIndex;

    /**
     * sensitivityRange is thresholdMax minus threshold. With sensitivity 0 the trigger limit is
     * threshold, and with sensitivity 1 it is thresholdMax.
     */
    public ThresholdSensorWatcher(final Sensor sensor, final String name, final String pref, final int valueIndex, final float threshold, final float thresholdMax) {
        super(sensor);
        this.name = name;
        prefKey = pref;
        this.valueIndex = valueIndex;
        this.threshold = threshold;
        sensitivityRange = thresholdMax - threshold;
    }

    @Override
    public final String getPrefix() {
        return name;
    }

    @Override
    public final boolean checkValues(final float[] values) {
        boolean pendingChanged = false;
        if (values != null && valueIndex < values.length) {
            final float value = values[valueIndex];
            // The caller's array is kept by reference, not copied, so reusing it later also
            // changes the stored values.
            lastValues = this.values;
            this.values = values;

            // Example: threshold 1, thresholdMax 5 and sensitivity 0.5 give a limit of 1 + 4 * 0.5
            // = 3. A reading of exactly 3 counts as pending.
            final boolean newPending = value <= threshold + sensitivityRange * sensitivity;
            if (newPending != pending) {
                // The timestamp is set only on entering pending, so it marks when the current
                // pending period began. Leaving pending keeps the old timestamp.
                if (newPending) timestamp = SystemClock.elapsedRealtime();
                pendingChanged = true;
            }

            pending = newPending;
        }

        return pendingChanged;
    }
}
