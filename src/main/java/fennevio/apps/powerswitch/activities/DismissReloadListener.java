/*
 * Dismiss listener that reopens the configurator activity's working-mode dialog whenever the
 * dialog it is attached to is dismissed. It holds only the activity reference.
 */
package fennevio.apps.powerswitch.activities;

import android.content.DialogInterface;

final class DismissReloadListener implements DialogInterface.OnDismissListener {

    final ConfiguratorPreferenceActivity preferenceActivity;

    DismissReloadListener(
            final ConfiguratorPreferenceActivity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        preferenceActivity.showWorkingModeDialog();
    }
}
