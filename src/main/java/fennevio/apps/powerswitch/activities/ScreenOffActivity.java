/*
 * Shows a countdown screen before locking the device. onCreate reads the reason and countdown
 * length from intent extras, falling back to settings, builds a ScreenOffCountDownTimer, and hides
 * the face-down button unless asked to show it. onStart asks once for device-admin rights if they
 * are missing. onResume starts the timer only when no such request is pending, and onPause cancels
 * it. Static current and visible expose the foreground instance through finishCurrent and
 * isVisible. lockOrRequestAdmin locks the screen, or asks for admin first, and then finishes.
 */
package fennevio.apps.powerswitch.activities;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.powerswitch.LayoutResources;
import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.ViewIds;
import fennevio.apps.powerswitch.receivers.DeviceAdmin;
import fennevio.apps.powerswitch.services.SensorsWatcherService;

import tiny.lib.log.Logger;
import tiny.lib.misc.ImplementationRegistry;
import tiny.lib.misc.app.BaseActivity;

public class ScreenOffActivity extends BaseActivity {

    private static final int REQUEST_ENABLE_DEVICE_ADMIN = 256;

	/**
	 * Static so other screens can query it; start() sets it before this activity exists, so
	 * isVisible is already true during launch.
	 */
	private static boolean visible;
	private static ScreenOffActivity current;
    private DevicePolicyManager devicePolicyManager;
    private boolean adminRequested;

    private CountDownTimer countDownTimer;

    String reason;
    TextView messageView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.trace(this);
		PowerSwitchSettings prefs = PowerSwitchSettings.getInstance(getApplicationContext());		
		Logger.setLevel(prefs.debug ? 50 : 20);		
		setContentView(LayoutResources.screen_off);

        Intent loadIntent = getIntent();

        reason = loadIntent.getStringExtra("screen_off_reason");
        // Falls back to the screen_off_reason_light string when the intent carries no reason.
        if (reason == null)
            reason = getString(StringResources.screen_off_reason_light);
        messageView = (TextView) findViewById(ViewIds.tvMessage);

        int countdown = prefs.getCountdownSec();
        // A missing extra (-1) or any value of 0 or less falls back to the settings countdown;
        // force 5 gives a 5000 ms timer.
        int force = loadIntent.getIntExtra("force", -1);
        if (force <= 0)
            force = countdown;

        countDownTimer = new ScreenOffCountDownTimer(this, force * 1000);

        countDownTimer.onTick(prefs.getCountdownSec() * 1000);
		
        // The face-down button is shown only when the intent explicitly asks for it.
        if (!loadIntent.getBooleanExtra("show_facedown", false))
	        findViewById(ViewIds.btEnableFacedownEvent).setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    protected void onStart() {
        super.onStart();
        current = this;
        visible = true;
        if (devicePolicyManager == null)
            devicePolicyManager = DeviceAdmin.getDevicePolicyManager(this);
        if (devicePolicyManager != null) {
            final ComponentName adminReceiver = DeviceAdmin.getAdminComponent(this);
            // adminRequested limits the onStart admin prompt to once per instance until admin is
            // granted.
            if (!devicePolicyManager.isAdminActive(adminReceiver) && !adminRequested) {
                adminRequested = true;
                DeviceAdmin.requestAdmin(adminReceiver, this, REQUEST_ENABLE_DEVICE_ADMIN);
            }
        }

    }

    @Override
	protected void onPause() {
        super.onPause();
        cancelTimer();
        current = null;
        visible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        visible = true;
        if (adminRequested)
            return;
        countDownTimer.start();
    }

    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_ENABLE_DEVICE_ADMIN) {
            if (resultCode == Activity.RESULT_OK) {
                // A request made from onStart (adminRequested true) is answered, so the onResume
                // that follows restarts the countdown, as every later onResume does. A request
                // made from lockOrRequestAdmin (adminRequested false) retries the lock, which also
                // finishes the activity.
                if (devicePolicyManager != null && !adminRequested)
                    lockOrRequestAdmin();
                adminRequested = false;
            } else {
                // On refusal adminRequested stays true, so this instance's onResume never starts
                // the timer again.
                messageView.setText(StringResources.no_admin_permissions);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets other components close the foreground instance; does nothing when none is in the
     * foreground.
     */
    public static void finishCurrent() {
        if (current != null)
            current.finish();
    }

	public static boolean isVisible() {
		return visible;
	}
	
	/**
	 * Marks the screen visible before launching, so checks made during startup already see it.
	 */
	public static void start(final Context context, final Intent intent) {
		visible = true;
		context.startActivity(intent);
	}

    /**
     * Any handled button cancels the timer and finishes; the cancel button does only that.
     */
    public void clickHandler(View view) {
        boolean handled = true;
        int id = view.getId();
        
        if (id == ViewIds.btCancelSwitchOff) {
            //NOP
        } else if (id == ViewIds.btDisableTillNextCycle) {
            startService(SensorsWatcherService.createIntent(this, "powerswitch.SensorsWatcherService.TMP_DISABLE"));
        } else if (id == ViewIds.btEnableFacedownEvent) {
            startService(SensorsWatcherService.createIntent(this, "powerswitch.SensorsWatcherService.TMP_ENABLE_FACEDOWN"));
        } else if (id == ViewIds.ivSettings) {
            startActivity(new Intent(this, ImplementationRegistry.resolve(ConfiguratorPreferenceActivity.class)));
        } else
        	handled = false;
        
        if (handled) {
	        cancelTimer();
	        finish();
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Clears adminRequested before prompting, so a granted result retries the lock from
     * onActivityResult; with no DevicePolicyManager it only finishes.
     */
    final void lockOrRequestAdmin() {
        if (devicePolicyManager == null)
            devicePolicyManager = DeviceAdmin.getDevicePolicyManager(this);
        if (devicePolicyManager != null) {
            ComponentName adminReceiver = DeviceAdmin.getAdminComponent(this);
            if (!devicePolicyManager.isAdminActive(adminReceiver)) {
                adminRequested = false;
                DeviceAdmin.requestAdmin(adminReceiver, this, REQUEST_ENABLE_DEVICE_ADMIN);
            } else {
                devicePolicyManager.lockNow();
            }
        }
        finish();
    }
}
