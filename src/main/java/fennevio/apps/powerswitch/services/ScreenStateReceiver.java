package fennevio.apps.powerswitch.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes screen on/off to the service and lets the time actions re-evaluate the night window.
 */
final class ScreenStateReceiver extends BroadcastReceiver
{
	final SensorsWatcherService service;

	ScreenStateReceiver(SensorsWatcherService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action))
			service.setScreenState(true);
		else if (Intent.ACTION_SCREEN_OFF.equals(action))
			service.setScreenState(false);
		else
			service.updateNightMode();
	}
}
