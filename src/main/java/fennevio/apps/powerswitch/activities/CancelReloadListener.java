/*
 * Cancel listener that returns the user to the configurator activity's working-mode dialog
 * whenever the dialog it is attached to is cancelled. It keeps no other state.
 */
package fennevio.apps.powerswitch.activities;

import android.content.DialogInterface;

final class CancelReloadListener implements DialogInterface.OnCancelListener {

    final ConfiguratorPreferenceActivity preferenceActivity;

    CancelReloadListener(
            final ConfiguratorPreferenceActivity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        preferenceActivity.showWorkingModeDialog();
    }
}
