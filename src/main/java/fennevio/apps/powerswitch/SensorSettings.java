/*
 * Holds per-sensor state and a sensitivity setting, and saves both through SharedPreferences under
 * keys built from the subclass's getPrefix(). loadSettings must run before saveSettings so that
 * the arrays exist.
 */
package fennevio.apps.powerswitch;

import android.content.SharedPreferences;
import android.hardware.Sensor;

public abstract class SensorSettings
{
	public final Sensor sensor;

	public boolean temporarilyEnabled;

	public boolean enabled;

	public boolean registered;

	public boolean reverted;

	public boolean pending;

	public float[] values;

	public float[] lastValues;

	public long timestamp;

	// Sensor sensitivity
	protected float sensitivity;

	// Preference key for sensor sensitivity, appended to the prefix
	protected String prefKey;

	public SensorSettings(Sensor sensor)
	{
		this.sensor = sensor;
	}

	public abstract boolean checkValues(float[] values);
	public abstract String getPrefix();

	public final void loadSettings(SharedPreferences prefs)
	{
		final String prefix = this.getPrefix();
		// Sensitivity is stored as a whole percent: a stored 25 loads as 0.25, and a missing key
		// loads as 10/100 = 0.1.
		this.sensitivity = prefs.getInt(prefix + this.prefKey, 10) / 100f;

		// The arrays are seeded from storage only while one of them is missing, so later reloads
		// keep the in-memory readings.
		if (this.values == null || this.lastValues == null)
		{
			if (this.values == null)
			{
				this.values = new float[3];
			}

			if (this.lastValues == null)
			{
				this.lastValues = new float[3];
			}

			for (int i = 0; i < this.values.length; ++i)
			{
				this.lastValues[i] = this.values[i] = prefs.getFloat(prefix + "_lv_" + i, 0f);
			}
		}
	}

	public final void saveSettings(SharedPreferences.Editor editor)
	{
		final String prefix = this.getPrefix();
		editor.putInt(prefix + this.prefKey, Math.round(this.sensitivity * 100));

		// This saves values, not lastValues, under the _lv_ keys, so values must be at least as
		// long as lastValues.
		for (int i = 0; i < this.lastValues.length; ++i)
		{
			editor.putFloat(prefix + "_lv_" + i, this.values[i]);
		}
	}
}
