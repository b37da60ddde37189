/*
 * Dismiss listener that calls back into the configurator activity to show the working-mode dialog
 * each time the attached dialog is dismissed.
 */
package fennevio.apps.powerswitch.activities;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {

    final ConfiguratorPreferenceActivity activity;

    DismissRefreshListener(
            final ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        activity.showWorkingModeDialog();
    }
}
