/*
 * On boot completion, reads the enabled flag from settings and starts the sensor-watcher service
 * when it is set. Any other action is ignored.
 */
package fennevio.apps.powerswitch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.services.SensorsWatcherService;

import tiny.lib.log.Logger;

public class ServiceLauncherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Initialised on every broadcast, before any other work.
        Logger.init(context);

        final String action = intent.getAction();

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            final boolean enabled = PowerSwitchSettings
                    .getInstance(context).enabled;
            // The flag is already copied into a local, so dropping the settings instance here
            // cannot change the decision below.
            PowerSwitchSettings.resetInstance();
            if (enabled)
                context.startService(SensorsWatcherService.createIntent(
                        context, null));
        }
    }

}
