/*
 * Tests the countdown screen that locks the device. Each case builds the screen with an intent's
 * extras and advances the main looper's clock. It then checks the keyguard, the visible message,
 * and the services or activities the buttons start. Granting device admin through the policy
 * manager shadow is what lets the lock happen; without it, the screen asks for admin instead.
 */
package fennevio.apps.powerswitch.activities;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.ViewIds;
import fennevio.apps.powerswitch.demo.ConfigActivity;
import fennevio.apps.powerswitch.receivers.DeviceAdmin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffActivityTest {
    private Application app;

    @Before
    public void setUp() {
        PowerSwitchSettings.resetInstance();
        app = RuntimeEnvironment.getApplication();
    }

    private void grantAdmin() {
        // Marks the app's admin component active, as if the user had accepted the request.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(DeviceAdmin.getAdminComponent(app));
    }

    private ScreenOffActivity show(final Intent intent) {
        // setClass keeps the caller's extras while pointing the intent at the screen.
        return Robolectric.buildActivity(ScreenOffActivity.class, intent.setClass(app, ScreenOffActivity.class)).setup().get();
    }

    private String message(final Activity activity) {
        return ((TextView) activity.findViewById(ViewIds.tvMessage)).getText().toString();
    }

    private boolean locked() {
        // The keyguard being locked is taken as proof that the screen was switched off.
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    private static void idle(final int seconds) {
        // Moves the looper clock forward, running any delayed countdown steps due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countsDownTheConfiguredSecondsThenLocks() {
        grantAdmin();
        final ScreenOffActivity activity = show(new Intent().putExtra("screen_off_reason", "It is dark"));
        // The demo countdown is 15 seconds, yet the first message already reads 14, and the lock
        // comes only once the fifteenth second has passed.
        assertEquals(app.getString(StringResources.screen_off_message, "It is dark", 14L), message(activity));
        // Without show_facedown, the face-down button is gone.
        assertEquals(View.GONE, activity.findViewById(ViewIds.btEnableFacedownEvent).getVisibility());
        idle(14);
        assertFalse(locked());
        idle(1);
        assertTrue(locked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forceExtraShortensTheCountdown() {
        grantAdmin();
        // The force extra replaces the countdown with 3 seconds.
        show(new Intent().putExtra("force", 3));
        idle(3);
        assertTrue(locked());
    }

    @Test
    public void withoutAdminItAsksAndARefusalIsShown() {
        final ScreenOffActivity activity = show(new Intent());
        final Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(app.getString(StringResources.admin_request_comment), request.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));

        // A refused request leaves the refusal message up, and nothing is locked even after 20
        // seconds.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(StringResources.no_admin_permissions), message(activity));
        idle(20);
        assertFalse(locked());
    }

    @Test
    public void adminGrantedAtStartLetsTheCountdownRunAfterAPause() {
        final ActivityController<ScreenOffActivity> controller = Robolectric.buildActivity(ScreenOffActivity.class, new Intent(app, ScreenOffActivity.class)).setup();
        final Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The result arrives while the screen is paused, and the extra resume and pause cycle
        // checks that the countdown still locks within 15 seconds.
        controller.pause();
        grantAdmin();
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        controller.resume().pause().resume();
        idle(15);
        assertTrue(locked());
    }

    @Test
    public void buttonsCloseAndSendTheirCommands() {
        grantAdmin();
        ScreenOffActivity activity = show(new Intent().putExtra("show_facedown", true));
        // Each button either closes the screen or sends the watcher service a temporary command as
        // an action string.
        activity.findViewById(ViewIds.btEnableFacedownEvent).performClick();
        assertEquals("powerswitch.SensorsWatcherService.TMP_ENABLE_FACEDOWN", shadowOf(app).getNextStartedService().getAction());
        assertTrue(activity.isFinishing());

        activity = show(new Intent());
        activity.findViewById(ViewIds.btDisableTillNextCycle).performClick();
        assertEquals("powerswitch.SensorsWatcherService.TMP_DISABLE", shadowOf(app).getNextStartedService().getAction());

        activity = show(new Intent());
        activity.findViewById(ViewIds.ivSettings).performClick();
        // The settings icon opens the demo settings screen, not the configurator.
        assertEquals(ConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = show(new Intent());
        // Cancel closes the screen without sending a command, and no lock follows.
        activity.findViewById(ViewIds.btCancelSwitchOff).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        idle(20);
        assertFalse(locked());
    }
}
