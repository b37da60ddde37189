/*
 * Handles the working-mode wizard's Skip button: it calls markWizardDone on the shared settings
 * singleton and dismisses the dialog without applying any mode.
 */
package fennevio.apps.powerswitch.activities;

import android.content.DialogInterface;

import fennevio.apps.powerswitch.PowerSwitchSettings;

final class WorkingModeSkipListener implements DialogInterface.OnClickListener {
    final ConfiguratorPreferenceActivity activity;

    WorkingModeSkipListener(ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final PowerSwitchSettings s = PowerSwitchSettings.getInstance(activity.getApplicationContext());
        s.markWizardDone();
        dialog.dismiss();
    }
}
