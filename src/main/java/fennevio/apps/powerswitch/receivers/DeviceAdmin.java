/*
 * Device-admin receiver with static helpers. They fetch the DevicePolicyManager, build the
 * component name that identifies this receiver, and ask the user to activate it as an admin with
 * an explanation string.
 */
package fennevio.apps.powerswitch.receivers;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import fennevio.apps.powerswitch.StringResources;

public class DeviceAdmin extends DeviceAdminReceiver {

    public static DevicePolicyManager getDevicePolicyManager(
            final Context context) {
        return (DevicePolicyManager) context
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static ComponentName getAdminComponent(final Context context) {
        // This component name identifies the receiver in admin requests and policy calls.
        return new ComponentName(context, DeviceAdmin.class);
    }

    public static void requestAdmin(
            final ComponentName adminComponentName, final Activity context,
            final int requestId) {
        final Intent activateIntent = new Intent(
                DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        activateIntent.putExtra(
                DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                adminComponentName);
        activateIntent
                .putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        context.getString(StringResources.admin_request_comment));
        // The user's answer comes back to the activity's onActivityResult under requestId.
        context.startActivityForResult(activateIntent, requestId);
    }
}
