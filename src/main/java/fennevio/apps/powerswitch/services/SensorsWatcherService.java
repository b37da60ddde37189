/*
 * Background service that watches the default light, accelerometer and proximity sensors while the
 * screen is on, and posts delayed 512 messages that make SensorMessageHandler open the screen-off
 * activity. Each SensorSettings carries enabled, reverted, registered and temporarilyEnabled
 * flags. reloadSettings, registerSensors, unregisterSensors and setScreenState read and update
 * these flags together. Start commands, including the face-down and shutdown actions built by
 * createIntent, pass through handleCommand after the settings are reloaded. While the screen is
 * off and autoShutdown is positive, an elapsed-realtime alarm sends the SHUTDOWN action back to
 * this service.
 */
package fennevio.apps.powerswitch.services;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import fennevio.apps.powerswitch.DrawableResourceIds;
import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.SensorSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.ThresholdSensorWatcher;
import fennevio.apps.powerswitch.activities.ConfiguratorPreferenceActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import tiny.lib.log.Logger;
import tiny.lib.misc.ImplementationRegistry;
import tiny.lib.misc.shell.Shell;

public class SensorsWatcherService extends Service implements KeyguardManager.OnKeyguardExitResult, SensorEventListener
{
	private static final String LOG_TAG = Logger.TAG;

	/**
	 * Package-visible so CallStateListener and SensorMessageHandler can post and remove messages
	 * and read the sensor fields; both get this service in the constructor.
	 */
	final Handler handler;
	private final PhoneStateListener phoneStateListener;

	private SensorManager sensorManager;

	private KeyguardManager keyguardManager;

	/**
	 * Holds only the sensors the device has, in the order light, accelerometer, proximity; it
	 * stays null when onCreate returns early, and reloadSettings and onSensorChanged check for
	 * that.
	 */
	private SensorSettings[] sensors;

	SensorSettings lightSensor, accelSensor, proximitySensor;

	private PowerSwitchSettings settings;

	private ScreenStateReceiver receiver;
	/**
	 * shutdownIntent is non-null while a shutdown alarm may be set; clearing it makes
	 * setScreenState build a new one.
	 */
	private PendingIntent alarmIntent, shutdownIntent;
	private TelephonyManager telephonyManager;
	private boolean nightMode = false;
	/**
	 * screenOn decides whether reloadSettings registers the listeners again.
	 */
	private boolean isForeground = false, screenOn;
	/**
	 * Read by onSensorChanged to hold back new screen-off messages during a call or while it
	 * rings.
	 */
	boolean inCall;

	private static Object lock = new Object();

	public SensorsWatcherService()
	{
		shutdownIntent = null;
		handler = new SensorMessageHandler(this);
		phoneStateListener = new CallStateListener(this);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		Logger.init(this);
		settings = PowerSwitchSettings.getInstance(getApplicationContext());
		// The level follows the debug setting; reloadSettings sets it again so a changed setting
		// takes effect.
		Logger.setLevel(settings.debug ? 50 : 20);
		if (Logger.debugEnabled) Logger.debug("onCreate");

		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		if (sensorManager == null)
		{
			if (Logger.errorEnabled) Logger.error("Can't get SensorsManager");
			// Returning here leaves sensors null and no screen receiver registered.
			return;
		}

		keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
		if (keyguardManager == null)
		{
			if (Logger.errorEnabled) Logger.error("Can't get KeyguardManager");
			return;
		}

		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager != null)
		{
			try
			{
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			catch (Exception e)
			{
				// Clearing the manager keeps onDestroy from unregistering a listener that never
				// registered; inCall then stays false.
				Logger.exception("Can't register for phone events", e);
				telephonyManager = null;
			}
		}

		final String infix = getString(StringResources.cfg_sensor_sensitivity_suffix);
		Vector<SensorSettings> tmpSensors = new Vector<SensorSettings>();
		Sensor temp;

		temp = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (temp != null)
		{
			// Each watcher gets its preference prefix, the shared sensitivity infix, the index
			// into event.values it reads and two float bounds; the accelerometer reads index 2,
			// the Z axis.
			lightSensor = new ThresholdSensorWatcher(temp, getString(StringResources.cfg_light_sensor_prefix), infix, 0, 0.0f, 100.0f);
			tmpSensors.add(lightSensor);
		}
		else if (Logger.warnEnabled)
			Logger.warn("Can't get default light sensor");

		temp = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (temp != null)
		{
			accelSensor = new ThresholdSensorWatcher(temp, getString(StringResources.cfg_accel_sensor_prefix), infix, 2,/* Z only */
					-9.8f, -3.0f);
			tmpSensors.add(accelSensor);
		}
		else if (Logger.warnEnabled)
			Logger.warn("Can't get default acceleration sensor");

		temp = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if (temp != null)
		{
			proximitySensor = new ThresholdSensorWatcher(temp, getString(StringResources.cfg_proxim_sensor_prefix), infix, 0, 0.0f, 2.0f);
			tmpSensors.add(proximitySensor);
		}
		else if (Logger.warnEnabled)
			Logger.warn("Can't get default proximity sensor");

		sensors = tmpSensors.toArray(new SensorSettings[0]);

		// screenOn is still false here, so reloadSettings only sets the enabled flags;
		// setScreenState(true) next does the registering.
		reloadSettings();

		setScreenState(true);

		receiver = new ScreenStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		handleCommand(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		handleCommand(intent);
		// START_STICKY lets the system restart the service after a kill, and the restart delivers
		// a null intent, which handleCommand turns into "null".
		return START_STICKY;
	}

	/**
	 * Example with start 22:30 and end 06:15: 23:00 and 05:00 are night, 12:00 is not, and both
	 * boundary minutes count as night. With start 01:00 and end 06:00, 03:00 is night and 12:00
	 * is not.
	 */
	final void updateNightMode()
	{
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		boolean night;
		if (settings.nightMode)
		{
			// The night period runs from the start time till the end time, over midnight unless the
			// start comes before the end
			int startHour = settings.getNightModeStartHour();
			int startMinute = settings.getNightModeStartMinute();
			int endHour = settings.getNightModeEndHour();
			int endMinute = settings.getNightModeEndMinute();
			// Start 22:30 gives 1350 and end 06:15 gives 375, so overMidnight is true: at 23:00
			// the start test passes and it is night; at 12:00 neither the start nor the end test
			// passes. Equal start and end count as overMidnight, which makes the whole day night.
			boolean overMidnight = startHour * 60 + startMinute >= endHour * 60 + endMinute;
			boolean beforeEnd = hour < endHour || (hour == endHour && minute <= endMinute);
			if (hour > startHour || (hour == startHour && minute >= startMinute))
				night = overMidnight || beforeEnd;
			else
				night = overMidnight && beforeEnd;
		}
		else
			night = false;
		nightMode = night;
		Logger.debug("isNightModeNow=%s", nightMode);
	}

	private void registerAsHighPriority(boolean fore)
	{
		Logger.debug("registerAsHighPriority: %s", fore);
		// isForeground keeps startForeground and stopForeground from being called twice in a row.
		if (!fore)
		{
			if (isForeground)
			{
				Logger.debug("unregistering as foreground");
				stopForeground(true);
				isForeground = false;
			}
		}
		else if (!isForeground)
		{
			Logger.debug("registering as foreground");
			Intent notifyIntent = new Intent(this, ConfiguratorPreferenceActivity.class);
			notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pend = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification(DrawableResourceIds.ic_stat_app, null, 0);
			notification.setLatestEventInfo(this, getString(StringResources.notify_title), getString(StringResources.notify_message), pend);
			// The ongoing and no-clear flags keep the notification from being swiped away while
			// the service is in the foreground.
			notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
			startForeground(512, notification);
			isForeground = true;
		}
	}

	private void handleCommand(Intent intent)
	{
		String action = "null";

		if (intent != null)
			action = intent.getAction();
		if (action == null)
			action = "null";

		// onCreate sets settings unless its setup stopped early, so this fetch covers that case.
		if (settings == null)
			settings = PowerSwitchSettings.getInstance(getApplicationContext());

		// Reloading first means every action below works on freshly computed enabled flags, and
		// the listeners match the current settings before any action.
		reloadSettings();

		if (Logger.debugEnabled) Logger.debug("handleCommand " + action);

		registerAsHighPriority(settings.highPriorityService);

		updateNightMode();

		// Listeners stay off until the next reload or screen-on registers them again.
		if ("powerswitch.SensorsWatcherService.TMP_DISABLE".equals(action))
			unregisterSensors();
		else if ("powerswitch.SensorsWatcherService.TMP_ENABLE_FACEDOWN".equals(action))
		{
			// Face-down mode marks every sensor reverted so none registers, then re-enables the
			// accelerometer alone. temporarilyEnabled records that it was off before, so
			// unregistering or screen-off turns it off again.
			if (accelSensor != null)
			{
				// Disable every other screen-off-requesting sensor
				for (int i = 0; i < sensors.length; i++)
					sensors[i].reverted = true;

				// If the settings had the accelerometer off, temporarilyEnabled becomes true, so
				// the next unregister or screen-off disables it again.
				boolean wasEnabled = accelSensor.enabled;
				accelSensor.temporarilyEnabled = !wasEnabled;
				accelSensor.enabled = true;
				// Clear its 'reverted' status
				accelSensor.reverted = false;

				// Unregistering first clears the registered flags, so registering adds only the
				// accelerometer.
				unregisterSensors();
				registerSensors();
			}
		}
		else if ("powerswitch.SensorsWatcherService.SHUTDOWN".equals(action))
		{
			final String pkgName = getPackageName();
			Logger.error("shutdown begins");
			try
			{
				// The Power class lookup is only logged, and a failure is caught, so the shell
				// command below still runs.
				Class<?> power = Class.forName("android.os.Power");
				Logger.error("power found");

				Logger.error("method=%s", power.getDeclaredMethod("shutdown"));
			}
			catch (Exception e)
			{
				Logger.exception("shutdown discover failed", e);
			}

			Shell.run("sh /data/data/" + pkgName + "/lib/librun.so " + pkgName);
			Logger.error("after shutdown command");
		}

		// Clear shutdownIntent to next alarm setter to start over
		if (shutdownIntent != null && settings.autoShutdown <= 0)
		{
			((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(shutdownIntent);

			// Without this reset a later screen-off would reuse the cancelled PendingIntent;
			// setScreenState builds a new one when this is null.
			shutdownIntent = null;
		}
	}

	@Override
	public void onDestroy()
	{
		if (Logger.debugEnabled) Logger.debug("SenorsService onDestroy()");

		if (Logger.debugEnabled) Logger.debug("removeAlarmForNotValidLicense: pend=" + alarmIntent);
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent);
		alarmIntent = null;

		if (receiver != null)
		{
			// The receiver goes first so no screen broadcast can register listeners again during
			// teardown.
			unregisterReceiver(receiver);
			receiver = null;
		}

		// Unregisters the listeners and ends any temporary face-down state before the flags are
		// saved. The shutdown alarm that this arms is cancelled: a stopped service shuts nothing
		// down.
		setScreenState(false);
		if (shutdownIntent != null)
			((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(shutdownIntent);

		// Save the sensor settings
		if (settings != null && sensors != null)
		{
			SharedPreferences.Editor e = settings.getEditor();
			for (int i = 0; i < sensors.length; i++)
				sensors[i].saveSettings(e);
			e.commit();
		}

		if (telephonyManager != null)
		{
			// LISTEN_NONE stops call-state callbacks for this listener.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		// Leaves the foreground state if the service had entered it.
		registerAsHighPriority(false);

		super.onDestroy();
	}

	@Override
	public void onLowMemory()
	{
		if (Logger.warnEnabled) Logger.warn("SenorsService onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// Don't care for now
	}

	@Override
	public void onKeyguardExitResult(boolean success)
	{
		if (Logger.debugEnabled) Logger.debug("onKeyguardExit: " + success);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// onCreate can return before the array is built.
		if (sensors == null)
			return;

		for (int i = 0; i < sensors.length; i++)
		{
			SensorSettings sensor = sensors[i];

			// Events are matched to their watcher by the Sensor object; reverted sensors are
			// ignored, and the rest runs only when checkValues returns true for these values.
			if (sensor.sensor == event.sensor && !sensor.reverted && sensor.checkValues(event.values))
			{
				if (Logger.debugEnabled) Logger.debug("sensor event for " + sensor.getPrefix() + " fire changed to " + sensor.pending + " inCall=" + inCall + " vals: " + Arrays.toString(event.values));

				// Night mode holds back only the light sensor, both its screen-off and its
				// release; the other sensors still act.
				if (nightMode && sensor.sensor.getType() == Sensor.TYPE_LIGHT)
				{
					Logger.debug("skipping cos night mode now");
					continue;
				}

				final Message msg = new Message();
				msg.obj = sensor;
				if (sensor.pending)
				{
					if (!inCall && settings.enabled)
					{
						// With a latency of 3 seconds the message is delivered after 3000 ms, and
						// SensorMessageHandler checks pending again then.
						final int latencyMillis = settings.getFireLatencySec() * 1000;
						msg.what = 512;
						handler.sendMessageDelayed(msg, latencyMillis);
					}
				}
				else
				{
					// This removes every queued 512, whichever sensor posted it, before asking for
					// the activity to close.
					handler.removeMessages(512);
					handler.sendEmptyMessage(513);
				}
			}
		}
	}

	private void reloadSettings()
	{
		if (sensors == null || settings == null)
			return;

		SharedPreferences prefs = settings.loadSettings();
		Logger.setLevel(settings.debug ? 50 : 20);
		for (int i = 0; i < sensors.length; i++)
		{
			sensors[i].loadSettings(prefs);
			// Every sensor is switched off first; a sensor is then enabled only if its use flag is
			// set, and it takes the enableSensors value.
			sensors[i].enabled = false;
		}

		if (lightSensor != null && settings.useLightSensor)
			lightSensor.enabled = settings.enableSensors;
		if (proximitySensor != null && settings.useProximitySensor)
			proximitySensor.enabled = settings.enableSensors;
		if (accelSensor != null && settings.useAccelSensor)
			accelSensor.enabled = settings.enableSensors;

		// Unregistering first keeps a sensor that was just disabled from staying registered;
		// registering follows only while the screen is on.
		unregisterSensors();

		if (screenOn)
			registerSensors();
	}

	private void registerSensors()
	{
		for (int i = 0; i < sensors.length; i++)
		{
			SensorSettings sensor = sensors[i];
			if (sensor.enabled && !sensor.reverted)
			{
				if (Logger.debugEnabled) Logger.debug("registering listen for " + sensor.getPrefix());

				// A failed registration is only logged; registered is still set, so
				// unregisterSensors will try to undo it.
				if (!sensorManager.registerListener(this, sensor.sensor, SensorManager.SENSOR_DELAY_NORMAL) && Logger.warnEnabled)
					Logger.warn("Can't registerListener for " + sensor.getPrefix());
				// unregisterSensors only touches sensors with registered set.
				sensor.registered = true;
			}
		}
	}

	private void unregisterSensors()
	{
		for (int i = 0; i < sensors.length; i++)
		{
			SensorSettings sensor = sensors[i];
			if (sensor.registered)
			{
				if (Logger.debugEnabled) Logger.debug("unregistering listen for " + sensor.getPrefix());

				sensorManager.unregisterListener(this, sensor.sensor);
				// temporarilyEnabled is left set here; only setScreenState(false) clears it.
				sensor.registered = false;

				// If was enabled for short time, disable it again
				if (sensor.temporarilyEnabled)
					sensor.enabled = false;
			}
		}
	}

	final void setScreenState(boolean isOn)
	{
		screenOn = isOn;

		if (sensorManager != null)
		{
			if (screenOn)
				registerSensors();
			else
			{
				unregisterSensors();

				// Screen-off ends face-down mode for every sensor, so the next screen-on registers
				// by the normal enabled flags.
				for (int i = 0; i < sensors.length; i++)
				{
					SensorSettings sensor = sensors[i];

					// If the user openned/closed the screen a little bit after
					// enabling "turn face down", disable it again
					sensor.reverted = false;

					if (sensor.temporarilyEnabled)
					{
						sensor.temporarilyEnabled = false;
						sensor.enabled = false;
					}
				}
			}

			// Also check over time to let the phone go down all by itself
			if (!screenOn && settings.autoShutdown > 0)
			{
				// autoShutdown is in minutes: a value of 5 gives 5 * 60 * 1000 = 300000 ms after
				// the current elapsed time.
				long then = SystemClock.elapsedRealtime() + settings.autoShutdown * 60 * 1000;
				AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
				// An alarm already set is cancelled and its PendingIntent reused, so each
				// screen-off starts the countdown again.
				if (shutdownIntent != null)
					alarms.cancel(shutdownIntent);
				else
				{
					final Intent intent = createIntent(this, "powerswitch.SensorsWatcherService.SHUTDOWN");
					shutdownIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}

				Logger.debug("Setting shutdown event to %s, now %s", then, SystemClock.elapsedRealtime());
				// ELAPSED_REALTIME_WAKEUP wakes the device when the time is reached, even if it is
				// asleep.
				alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, then, shutdownIntent);
			}
			else if (shutdownIntent != null)
			{
				// Screen-on, or autoShutdown at zero or below, cancels the countdown and drops the
				// PendingIntent.
				Logger.debug("Canceling shutdown event");
				AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarms.cancel(shutdownIntent);
				shutdownIntent = null;
			}
		}
	}

	public static Intent createIntent(final Context context, String type)
	{
		// The target class goes through ImplementationRegistry. The action string is the command
		// that handleCommand compares.
		final Class<?> clazz = ImplementationRegistry.resolve(SensorsWatcherService.class);
		final Intent intent = new Intent(context, clazz);
		intent.setAction(type);
		return intent;
	}
}
