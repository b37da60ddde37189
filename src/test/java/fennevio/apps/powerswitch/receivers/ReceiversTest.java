/*
 * Robolectric tests of the broadcast receivers declared in the app's manifest. The boot tests
 * store the enable preference and then hand ACTION_BOOT_COMPLETED to every receiver the package
 * declares for it. They then check whether SensorsWatcherService was started. The device-admin
 * test checks how the admin receiver is declared: its class, the permission it requires, and the
 * force-lock policy read from its metadata.
 */
package fennevio.apps.powerswitch.receivers;

import android.app.Application;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.services.SensorsWatcherService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;

    @Before
    public void setUp() {
        // Reset before any preference is written, so settings kept from an earlier test are not
        // read by this one.
        PowerSwitchSettings.resetInstance();
        app = RuntimeEnvironment.getApplication();
    }

    private void boot(final boolean enabled) throws Exception {
        // commit() writes synchronously, so the value is stored before any receiver's onReceive
        // reads it.
        app.getSharedPreferences(PowerSwitchSettings.getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(StringResources.cfg_enable), enabled).commit();
        // As the system delivers it: to each receiver that the manifest declares for the action.
        final Intent booted = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // setPackage on a copy limits the query to this app, while each receiver gets the plain
        // intent. A receiver class without a no-argument constructor makes newInstance throw and
        // fails the test.
        for (final ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(new Intent(booted).setPackage(app.getPackageName()), 0))
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, booted);
    }

    @Test
    public void bootStartsTheWatcherWhenEnabled() throws Exception {
        boot(true);
        // getNextStartedService returns null when nothing was started, so a missing boot receiver
        // fails here with a NullPointerException.
        assertEquals(SensorsWatcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootLeavesTheWatcherOffWhenDisabled() throws Exception {
        boot(false);
        // No service of any kind may have been started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deviceAdminReceiverAsksForForceLock() throws Exception {
        // GET_META_DATA is needed so that DeviceAdminInfo can parse the receiver's device-admin
        // metadata below.
        final List<ResolveInfo> admins = app.getPackageManager().queryBroadcastReceivers(
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        // Exactly one receiver in the package may answer the admin-enabled action.
        assertEquals(1, admins.size());
        final ResolveInfo admin = admins.get(0);
        assertEquals(DeviceAdmin.class.getName(), admin.activityInfo.name);
        assertEquals(android.Manifest.permission.BIND_DEVICE_ADMIN, admin.activityInfo.permission);
        // The DeviceAdminInfo constructor parses that metadata and throws if it is missing or
        // malformed, which errors the test.
        assertTrue(new DeviceAdminInfo(app, admin).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
    }
}
