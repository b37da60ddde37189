/*
 * Edits the night-mode start and end times. Tapping either time preference opens a 24-hour
 * TimePickerDialog seeded from the settings, and selectedPreference records which one was tapped
 * so onTimeSet knows where to store the result. onTimeSet writes the value to both the settings
 * object and the preferences file, then refreshes the two summaries. Leaving the screen re-sends a
 * start intent to the watcher service if it is enabled, then finishes.
 */
package fennevio.apps.powerswitch.activities;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TimePicker;

import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.XmlResources;
import fennevio.apps.powerswitch.services.SensorsWatcherService;

import tiny.lib.misc.app.BasePreferenceActivity;

public class NightModePreferenceActivity extends BasePreferenceActivity implements TimePickerDialog.OnTimeSetListener  {
    Preference startTimePreference;
    Preference endTimePreference;
    PowerSwitchSettings settings;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        settings = PowerSwitchSettings.getInstance(getApplicationContext());
        settings.loadSettings();

		PreferenceManager manager = getPreferenceManager();
		manager.setSharedPreferencesName(PowerSwitchSettings.getPrefsName());
		addPreferencesFromResource(XmlResources.night_mode_preferences);

		startTimePreference = findPreferenceByRes(StringResources.cfg_night_mode_time1);
		endTimePreference = findPreferenceByRes(StringResources.cfg_night_mode_time2);

		updateSummaries();
	}	
	
    /**
     * Formats each time as zero-padded HH:MM; hour 7 and minute 5 give "07:05".
     */
    private void updateSummaries() {
    	startTimePreference.setSummary(String.format("%02d:%02d", settings.getNightModeStartHour(), settings.getNightModeStartMinute()));
    	endTimePreference.setSummary(String.format("%02d:%02d", settings.getNightModeEndHour(), settings.getNightModeEndMinute()));
    }

	@Override
	protected void onPause() {
		super.onPause();
		
		// Finishing on every pause means a later visit recreates the activity and reloads settings
		// in onCreate.
		if (settings.enabled)
			startService(SensorsWatcherService.createIntent(this, null));
		finish();
	}

    private Preference selectedPreference;

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
		// Clicks on any other preference fall through to the default handling.
		if (preference == startTimePreference || preference == endTimePreference) {
			final int h = preference == startTimePreference ? settings.getNightModeStartHour() : settings.getNightModeEndHour();
			final int m = preference == startTimePreference ? settings.getNightModeStartMinute() : settings.getNightModeEndMinute();
			selectedPreference = preference;
			final TimePickerDialog dlg = new TimePickerDialog(this, this, h, m, true);
			dlg.show();
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onTimeSet(final TimePicker timePicker, final int hour, final int minute) {
		if (selectedPreference == startTimePreference) {
            // Packs the time as hour times 100 plus minute, so 22:30 becomes 2230; the modulos
            // keep the result within 0 to 2359.
            settings.nightModeTime1 = ((hour % 24) * 100) + (minute % 60);
			SharedPreferences.Editor editor = settings.getEditor();
			editor.putInt(settings.context.getString(StringResources.cfg_night_mode_time1), settings.nightModeTime1);
			editor.commit();
		} else if (selectedPreference == endTimePreference) {
            settings.nightModeTime2 = ((hour % 24) * 100) + (minute % 60);
			SharedPreferences.Editor editor = settings.getEditor();
			editor.putInt(settings.context.getString(StringResources.cfg_night_mode_time2), settings.nightModeTime2);
			editor.commit();
		}
		
		updateSummaries();
	}
}
