/*
 * Handles the buttons of the root-check dialog and records the outcome in the activity's settings.
 * The positive button runs a trivial shell command and sorts the result into granted, refused or
 * missing. The negative and neutral buttons record root as absent without running anything. After
 * any button the dialog is dismissed, the watcher state is reapplied, and a message dialog follows
 * when a message was chosen.
 */
package fennevio.apps.powerswitch.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fennevio.apps.powerswitch.StringResources;

import tiny.lib.misc.shell.Shell;
import tiny.lib.misc.shell.ShellResult;

final class RootCheckDialogListener implements DialogInterface.OnClickListener {

    final ConfiguratorPreferenceActivity activity;

    /**
     * When true, the granted message appears only if settings did not already mark root as
     * present.
     */
    final boolean rootRequested;

    RootCheckDialogListener(ConfiguratorPreferenceActivity activity,
            boolean rootRequested) {

        this.activity = activity;
        this.rootRequested = rootRequested;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int which) {
        // Zero means no follow-up message; a branch may replace it with a string resource id.
        int message = 0;
        switch (which) {
        case AlertDialog.BUTTON_POSITIVE: {
            // We should check for presence of root
            ShellResult result = Shell.run("echo 1");
            // Success needs a non-null result that started and reported no error.
            if (result != null && !result.failedToStart
                    && !result.hasError) {
                if (!rootRequested || !activity.settings.rootPresent) {
                    message = StringResources.message_root_granted;
                }
                activity.settings.disableAskRoot();
                activity.settings.setRootPresent(true);
            } else {
                activity.settings.setRootPresent(false);
                // A command that started but then errored reads as root refused. A null result or
                // a start failure reads as root missing.
                if (result != null && !result.failedToStart) {
                    message = StringResources.message_root_not_granted;
                } else {
                    message = StringResources.message_root_not_exist;
                }
            }
            break;
        }
        case AlertDialog.BUTTON_NEGATIVE: {
            // Disable root until checked manually
            activity.settings.disableAskRoot();
            activity.settings.setRootPresent(false);
            break;
        }
        // Records root as absent but, unlike the negative button, leaves ask-root enabled.
        case AlertDialog.BUTTON_NEUTRAL: {
            activity.settings.setRootPresent(false);
            break;
        }
        }

        if (dialog != null)
            dialog.dismiss();
        // Runs for every button value, even one not matched above, so the watcher follows the
        // settings just written.
        activity.applyWatcherState();

        if (message != 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(StringResources.app_name)
                    .setPositiveButton(
                            StringResources.btn_close, null)
                    .setMessage(message).create().show();
        }
    }
}
