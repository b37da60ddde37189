/*
 * Handles a pick in the working-mode list. Index 0 turns on the light sensor alone and index 1 the
 * proximity sensor alone; both leave the accelerometer unchecked.
 */
package fennevio.apps.powerswitch.activities;

import android.content.DialogInterface;

import fennevio.apps.powerswitch.PowerSwitchSettings;

final class ModeSelectListener implements DialogInterface.OnClickListener {

    final ConfiguratorPreferenceActivity activity;

    ModeSelectListener(final ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
        case 0:
            activity.proximitySensorPreference.setChecked(false);
            activity.lightSensorPreference.setChecked(true);
            activity.accelSensorPreference.setChecked(false);
            break;
        case 1:
            activity.proximitySensorPreference.setChecked(true);
            activity.lightSensorPreference.setChecked(false);
            activity.accelSensorPreference.setChecked(false);
            break;
        // Any other value changes no preference, leaves the wizard unmarked and keeps the dialog
        // open.
        default:
            return;
        }
        // Reached only after one of the two valid modes was applied.
        PowerSwitchSettings.getInstance(activity.getApplicationContext()).markWizardDone();
        dialog.dismiss();
    }
}
