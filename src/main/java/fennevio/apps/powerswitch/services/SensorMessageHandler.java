/*
 * Turns the service's message codes into screen actions. Code 512 starts the screen-off activity
 * for the sensor carried in msg.obj, 513 finishes the current one, and 517 clears the service's
 * in-call flag. onSensorChanged and the call listener post these, often with a delay, and any
 * other code goes to the base Handler.
 */
package fennevio.apps.powerswitch.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import fennevio.apps.powerswitch.SensorSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.activities.ScreenOffActivity;

import tiny.lib.log.Logger;

final class SensorMessageHandler extends Handler
{
	final SensorsWatcherService service;

	/**
	 * No looper is passed, so the handler runs on the looper of the thread that builds it, which
	 * is the service constructor.
	 */
	SensorMessageHandler(SensorsWatcherService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		boolean handled = true;
		if (msg != null)
		{
			if (Logger.debugEnabled) Logger.debug("handleMessage 0x" + Integer.toHexString(msg.what));
			switch (msg.what)
			{
				case 512:
				{
					SensorSettings sensor = (SensorSettings) msg.obj;
					// pending is checked again at delivery because the message waited out the fire
					// latency, and the reading may have gone back in that time.
					if (sensor != null && sensor.pending)
					{
						Intent screenOffIntent = new Intent(service, ScreenOffActivity.class);
						// The activity is started from a Service context, not an Activity, and
						// that requires FLAG_ACTIVITY_NEW_TASK.
						screenOffIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// If the user can reverse the down-facing on
						// turn-off option
						if (service.accelSensor != null)
							screenOffIntent.putExtra("show_facedown", true);

						// Tell the activity if it was (and what) caused
						String screenOffReason = null;
						// The sensor is matched by reference against the service's three fields;
						// any other object leaves the reason null, so no extra is added.
						if (sensor == service.lightSensor)
							screenOffReason = service.getString(StringResources.screen_off_reason_light);
						else if (sensor == service.proximitySensor)
							screenOffReason = service.getString(StringResources.screen_off_reason_proxim);
						else if (sensor == service.accelSensor)
							screenOffReason = service.getString(StringResources.screen_off_reason_accel);
						if (screenOffReason != null)
							screenOffIntent.putExtra("screen_off_reason", screenOffReason);
						if (Logger.debugEnabled) Logger.debug("Starting ScreenOffActivity");
						ScreenOffActivity.start(service, screenOffIntent);
					}
				}
					break;
				case 513:
					ScreenOffActivity.finishCurrent();
					break;
				case 517:
					service.inCall = false;
					break;
				default:
					handled = false;
			}
		}
		else
			handled = false;

		// A null message and an unknown code both reach this point.
		if (!handled)
			super.handleMessage(msg);
	}
}
