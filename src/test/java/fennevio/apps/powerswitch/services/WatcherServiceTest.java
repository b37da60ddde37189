/*
 * Robolectric tests that drive SensorsWatcherService through its lifecycle using shadowed sensors,
 * telephony, alarms and the main looper. Each test writes preferences and starts the service with
 * an intent from createIntent. It then feeds sensor events through the shadow sensor manager and
 * advances the paused main-looper clock so delayed work runs. Finally it inspects started
 * activities, registered listeners, scheduled alarms, handler messages and foreground state. Local
 * time is set by replacing the default time zone, and restoreClock puts back that zone and the su
 * override after every test.
 */
package fennevio.apps.powerswitch.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import fennevio.apps.powerswitch.DrawableResourceIds;
import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.activities.ScreenOffActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatcherServiceTest {
    /**
     * Captured when JUnit builds the instance for a test method, before at() replaces the default
     * zone, so restoreClock can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private ShadowSensorManager sensors;
    private Sensor light, proximity, accel;

    @Before
    public void setUp() {
        PowerSwitchSettings.resetInstance();
        app = RuntimeEnvironment.getApplication();
        // All three sensors are registered with the shadow before any test starts the service, so
        // a lookup by type finds them.
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(light);
        sensors.addSensor(proximity);
        sensors.addSensor(accel);
    }

    private SharedPreferences.Editor prefs() {
        return app.getSharedPreferences(PowerSwitchSettings.getPrefsName(), Context.MODE_PRIVATE).edit();
    }

    private String key(final int res) {
        return app.getString(res);
    }

    /** Stores the enable switch and the chosen sensors. */
    private void choose(final boolean light, final boolean proximity, final boolean accel) {
        // The enable switch is always on here; only the three sensor choices vary.
        prefs().putBoolean(key(StringResources.cfg_enable), true)
                .putBoolean(key(StringResources.cfg_use_light_sensor), light)
                .putBoolean(key(StringResources.cfg_use_proxim_sensor), proximity)
                .putBoolean(key(StringResources.cfg_use_accel_sensor), accel).commit();
    }

    private ServiceController<SensorsWatcherService> start(final String command) {
        final Intent intent = SensorsWatcherService.createIntent(app, command);
        final ServiceController<SensorsWatcherService> controller = Robolectric.buildService(SensorsWatcherService.class, intent);
        // create() runs onCreate, then startCommand runs onStartCommand with flags 0 and startId
        // 1. Later commands in a test use higher startIds.
        controller.create().startCommand(0, 1);
        return controller;
    }

    private void send(final Sensor sensor, final float... values) {
        // copyOf pads or cuts the values to three, so send(light, 5f) delivers {5, 0, 0}.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(java.util.Arrays.copyOf(values, 3)).build());
    }

    private void idle(final int seconds) {
        // Advances the main looper's fake clock and runs the messages that fall due. idle(0) runs
        // only what is already queued, such as broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
        // Only commandsDisableFaceDownAndShutdown sets this, pointing su at its script, and it
        // must not reach other tests.
        System.clearProperty("tiny.lib.shell.su");
    }

    /** Sets the default time zone so that the local time is hour:minute now. */
    private static void at(final int hour, final int minute) throws InterruptedException {
        // Waits while the second is past 55, so the minute cannot roll over between computing the
        // offset and the service reading the clock.
        while (System.currentTimeMillis() / 1000 % 60 > 55)
            Thread.sleep(500);
        final long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Adding 1440 keeps the offset non-negative. For 12:00 with UTC at 14:30 (870): (720 -
        // 870) % 1440 = -150, then +1440 gives 1290, which is GMT+21:30.
        final long offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440) % 1440;
        // The offset is at most 23:59, which fits the hours range of a custom GMT+hh:mm ID.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
    }

    private void nightWindow(final int start, final int end) {
        // Times are stored as hhmm integers, for example 2230 for 22:30 and 615 for 06:15, as the
        // cases table pairs them.
        prefs().putBoolean(key(StringResources.cfg_night_mode), true)
                .putInt(key(StringResources.cfg_night_mode_time1), start)
                .putInt(key(StringResources.cfg_night_mode_time2), end).commit();
    }

    @Test
    public void startRegistersTheChosenSensors() {
        choose(true, false, true);
        final SensorsWatcherService service = start(null).get();
        // The service itself must be the registered listener for each chosen sensor.
        assertTrue(sensors.hasListener(service, light));
        assertTrue(sensors.hasListener(service, accel));
        assertFalse(sensors.hasListener(service, proximity));
    }

    @Test
    public void darknessOpensScreenOffAfterLatencyAndLightCancelsIt() {
        choose(true, false, false);
        start(null);
        // With only the light sensor chosen, 5 lux counts as dark.
        send(light, 5f);
        // After 7 seconds nothing is started, but after 8 it is, so the latency falls between the
        // two.
        idle(7);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        final Intent screenOff = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenOffActivity.class.getName(), screenOff.getComponent().getClassName());
        assertEquals(app.getString(StringResources.screen_off_reason_light), screenOff.getStringExtra("screen_off_reason"));
        assertTrue(screenOff.getBooleanExtra("show_facedown", false));

        // A bright reading before the latency runs out must cancel the pending screen-off.
        send(light, 5f);
        send(light, 50f);
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRingingPhoneStopsTriggersUntilASecondAfterIdle() {
        choose(false, true, false);
        start(null);
        final org.robolectric.shadows.ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // While ringing, a near proximity reading starts nothing, even after 10 seconds.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        send(proximity, 0f);
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // After idle, a far reading and a one-second wait come before the near reading that must
        // trigger.
        send(proximity, 5f);
        idle(1);
        send(proximity, 0f);
        idle(8);
        assertEquals(app.getString(StringResources.screen_off_reason_proxim), shadowOf(app).getNextStartedActivity().getStringExtra("screen_off_reason"));
    }

    @Test
    public void screenOffArmsTheShutdownAlarmAndStopsListening() {
        choose(true, false, false);
        // cfg_auto_shutdown is in minutes: 30 gives the 30 * 60 * 1000 ms asserted below.
        prefs().putInt(key(StringResources.cfg_auto_shutdown), 30).commit();
        final ServiceController<SensorsWatcherService> controller = start(null);
        final SensorsWatcherService service = controller.get();
        final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // The first screen-off already drops the light listener.
        assertFalse(sensors.hasListener(service, light));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // The second screen-off must still leave just one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The exact difference holds because the fake clock does not move between scheduling and
        // this check.
        final long due = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime - android.os.SystemClock.elapsedRealtime();
        assertEquals(30 * 60 * 1000L, due);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        assertTrue(sensors.hasListener(service, light));
        // Screen-on registers the listener again and clears the alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        prefs().putInt(key(StringResources.cfg_auto_shutdown), 0).commit();
        // A new start command after shutdown is set to 0 must leave no alarm, even though the
        // screen is off.
        controller.startCommand(0, 2);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void stopSavesSensorStateAndLetsGo() {
        choose(true, false, false);
        // light_sensitivity is written under its literal key, not a string resource.
        prefs().putInt("light_sensitivity", 30).putInt(key(StringResources.cfg_auto_shutdown), 30).commit();
        final ServiceController<SensorsWatcherService> controller = start(null);
        send(light, 7f);
        // destroy() runs onDestroy, which must cancel the alarm, keep the sensitivity, store the
        // last light reading (7) under light_lv_0 and unregister every listener.
        controller.destroy();
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        final SharedPreferences stored = app.getSharedPreferences(PowerSwitchSettings.getPrefsName(), Context.MODE_PRIVATE);
        assertEquals(30, stored.getInt("light_sensitivity", 0));
        assertEquals(7f, stored.getFloat("light_lv_0", 0f), 0f);
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void atNightOnlyTheLightSensorRestsAndTimeTicksReevaluate() throws Exception {
        choose(true, true, false);
        nightWindow(2230, 615);
        at(12, 0);
        final SensorsWatcherService service = start(null).get();
        send(light, 0f);
        // Message 512 on the service's handler is taken here as the sign that a reading was
        // accepted as a trigger: at noon, darkness is one.
        assertTrue(service.handler.hasMessages(512));
        // Bright light before the clock moves, as the darkness test shows such a reading cancels a
        // pending trigger.
        send(light, 80f);

        at(23, 0);
        // The time-tick broadcast, run by idle(0), makes the service re-check the window now that
        // 23:00 is inside 22:30 to 06:15.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        send(light, 0f);
        // At night the light sensor no longer triggers, but the proximity sensor still does.
        assertFalse(service.handler.hasMessages(512));
        send(proximity, 0f);
        assertTrue(service.handler.hasMessages(512));
    }

    @Test
    public void nightWindowRunsOverMidnightOrWithinADayWithBothBoundaryMinutes() throws Exception {
        choose(true, false, false);
        final ServiceController<SensorsWatcherService> controller = start(null);
        // start, end, hour, minute, 1 when it is night
        final int[][] cases = {{2230, 615, 22, 30, 1}, {2230, 615, 22, 29, 0}, {2230, 615, 23, 59, 1}, {2230, 615, 0, 0, 1},
                {2230, 615, 6, 15, 1}, {2230, 615, 6, 16, 0}, {2230, 615, 12, 0, 0},
                {100, 600, 1, 0, 1}, {100, 600, 0, 59, 0}, {100, 600, 6, 0, 1}, {100, 600, 6, 1, 0}, {100, 600, 23, 0, 0}};
        // Both boundary minutes count as night. With 2230 to 615, 22:30 and 06:15 are night while
        // 22:29 and 06:16 are not; 100 to 600 is a window within one day.
        for (final int[] c : cases) {
            nightWindow(c[0], c[1]);
            at(c[2], c[3]);
            // A new start command after each window change lets the service read the new settings.
            controller.startCommand(0, 1);
            send(light, 0f);
            // Night means the dark reading queues no message 512. The message names the start and
            // the time of a failing case.
            assertEquals(c[0] + " " + c[2] + ":" + c[3], c[4] == 0, controller.get().handler.hasMessages(512));
            // Bright light before the next case, as at 283.
            send(light, 80f);
        }
    }

    @Test
    public void commandsDisableFaceDownAndShutdown() throws Exception {
        choose(true, true, false);
        final ServiceController<SensorsWatcherService> controller = start(null);
        final SensorsWatcherService service = controller.get();

        controller.withIntent(SensorsWatcherService.createIntent(app, "powerswitch.SensorsWatcherService.TMP_DISABLE")).startCommand(0, 2);
        // TMP_DISABLE leaves no listener at all.
        assertTrue(sensors.getListeners().isEmpty());

        controller.withIntent(SensorsWatcherService.createIntent(app, "powerswitch.SensorsWatcherService.TMP_ENABLE_FACEDOWN")).startCommand(0, 3);
        // Face-down mode registers only the accelerometer, though the accelerometer was not chosen
        // and light and proximity were.
        assertTrue(sensors.hasListener(service, accel));
        assertFalse(sensors.hasListener(service, light));
        assertFalse(sensors.hasListener(service, proximity));

        final File log = File.createTempFile("fake-su", ".log");
        final File su = File.createTempFile("fake-su", ".sh");
        // The script writes its arguments, joined by spaces, to the log, so the log shows what was
        // passed to su.
        Files.write(su.toPath(), ("#!/bin/sh\necho \"$@\" > " + log + "\n").getBytes());
        su.setExecutable(true);
        System.setProperty("tiny.lib.shell.su", su.getPath());
        controller.withIntent(SensorsWatcherService.createIntent(app, "powerswitch.SensorsWatcherService.SHUTDOWN")).startCommand(0, 4);
        final String pkg = app.getPackageName();
        // The Shell stub runs su with -c and one command string, which here must be "sh
        // /data/data/<package>/lib/librun.so <package>".
        assertEquals("-c sh /data/data/" + pkg + "/lib/librun.so " + pkg, new String(Files.readAllBytes(log.toPath())).trim());
    }

    @Test
    public void highPriorityRunsInTheForegroundWithANotification() {
        choose(true, false, false);
        prefs().putBoolean(key(StringResources.cfg_high_priority_service), true).commit();
        final ServiceController<SensorsWatcherService> controller = start(null);
        // The high-priority setting must put the service in the foreground with the app's status
        // icon and notify_title.
        final Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(DrawableResourceIds.ic_stat_app, notification.icon);
        assertEquals(app.getString(StringResources.notify_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        prefs().putBoolean(key(StringResources.cfg_high_priority_service), false).commit();
        // A new start command after the setting is turned off must leave the foreground.
        controller.startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }
}
