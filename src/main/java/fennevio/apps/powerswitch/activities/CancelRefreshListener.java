/*
 * Reacts to the attached dialog being cancelled by asking the configurator activity it was built
 * with to show its working-mode dialog again.
 */
package fennevio.apps.powerswitch.activities;

import android.content.DialogInterface;

final class CancelRefreshListener implements DialogInterface.OnCancelListener {

    final ConfiguratorPreferenceActivity activity;

    CancelRefreshListener(
            final ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        activity.showWorkingModeDialog();
    }
}
