/*
 * Runs the main settings screen. It loads preferences from an XML resource into the app's named
 * preferences file and sends change and click events from top-level preferences and their direct
 * children to this activity. It also sets slider ranges and dialog content binders. Ticking the
 * admin box asks for or drops device-admin rights, the enable box starts or stops
 * SensorsWatcherService, and other changes send the service a fresh start intent while it is
 * enabled. On start it shows the welcome dialog or the working-mode wizard and sets the enable box
 * to match whether the service is really running. On resume it sets the admin box to match
 * DevicePolicyManager.
 */
package fennevio.apps.powerswitch.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fennevio.apps.powerswitch.DrawableResourceIds;
import fennevio.apps.powerswitch.LayoutResources;
import fennevio.apps.powerswitch.LicenseManager;
import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.RawResources;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.ViewIds;
import fennevio.apps.powerswitch.WorkingModeResourceIds;
import fennevio.apps.powerswitch.XmlResources;
import fennevio.apps.powerswitch.preference.TimePickerPreference;
import fennevio.apps.powerswitch.receivers.DeviceAdmin;
import fennevio.apps.powerswitch.services.SensorsWatcherService;

import java.util.List;

import tiny.lib.log.Logger;
import tiny.lib.misc.ImplementationRegistry;
import tiny.lib.misc.app.BasePreferenceActivity;
import tiny.lib.misc.core.AppContext;
import tiny.lib.misc.preference.CustomDialogPreference;
import tiny.lib.misc.res.RawResourceReader;
import tiny.lib.ui.preference.SliderPreference;

public class ConfiguratorPreferenceActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Request code for the device-admin prompt; onActivityResult matches it to refresh the admin
     * checkbox and passes every other result to the superclass.
     */
    private static final int REQUEST_ENABLE_DEVICE_ADMIN = 512;

    private CheckBoxPreference adminPreference;
    private CheckBoxPreference enablePreference;
    /**
     * Enabled in onCreate only when the device reports a default sensor of the matching type.
     */
    CheckBoxPreference lightSensorPreference;
    CheckBoxPreference proximitySensorPreference;
    CheckBoxPreference accelSensorPreference;
    private CheckBoxPreference checkLicensePreference;

    private Preference nightModePreference;

    private TimePickerPreference autoShutdownPreference;
    private Preference uninstallPreference;
    private Preference sendDebugPreference;

    private DevicePolicyManager devicePolicyManager;

    private LicenseManager licenseManager;

    /**
     * Settings singleton fetched once in onCreate; showRootPrompt and applyWatcherState read its
     * askRoot and rootPresent flags.
     */
    PowerSwitchSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PowerSwitchSettings.getInstance(getApplicationContext());
        Logger.setLevel(settings.debug ? 50 : 20);
        setContentView(LayoutResources.configurator);
        PreferenceManager manager = getPreferenceManager();
        // The preferences name must be set before addPreferencesFromResource, because inflated
        // preferences bind to the PreferenceManager's current store when they are added.
        manager.setSharedPreferencesName(PowerSwitchSettings.getPrefsName());
        addPreferencesFromResource(XmlResources.main_preferences);
        PreferenceScreen screen = getPreferenceScreen();
        // Walks only two levels, top-level items and the direct children of groups, so preferences
        // nested deeper get no change listener; groups themselves also get one.
        int n = screen.getPreferenceCount();
        for (int i = 0; i < n; ++i) {
            Preference current = screen.getPreference(i);
            if (current instanceof PreferenceGroup) {
                final PreferenceGroup prefGroup = (PreferenceGroup) current;
                final int n2 = prefGroup.getPreferenceCount();
                for (int i2 = 0; i2 < n2; ++i2) {
                    prefGroup.getPreference(i2).setOnPreferenceChangeListener(this);
                }
            }
            current.setOnPreferenceChangeListener(this);
        }
        // Second pass of the same two-level shape, this time registering the click listener.
        PreferenceScreen screen2 = getPreferenceScreen();
        int n3 = screen2.getPreferenceCount();
        for (int j = 0; j < n3; ++j) {
            Preference current2 = screen2.getPreference(j);
            if (current2 instanceof PreferenceGroup) {
                final PreferenceGroup prefGroup = (PreferenceGroup) current2;
                int n4 = prefGroup.getPreferenceCount();
                for (int k = 0; k < n4; ++k) {
                    prefGroup.getPreference(k).setOnPreferenceClickListener(this);
                }
            }
            current2.setOnPreferenceClickListener(this);
        }
        // The XML must declare each of these keys with the matching preference type, since the
        // casts here and the calls later dereference the results directly.
        adminPreference = (CheckBoxPreference) findPreferenceByRes(StringResources.cfg_virt_device_admin);
        enablePreference = (CheckBoxPreference) findPreferenceByRes(StringResources.cfg_enable);
        lightSensorPreference = (CheckBoxPreference) findPreferenceByRes(StringResources.cfg_use_light_sensor);
        proximitySensorPreference = (CheckBoxPreference) findPreferenceByRes(StringResources.cfg_use_proxim_sensor);
        accelSensorPreference = (CheckBoxPreference) findPreferenceByRes(StringResources.cfg_use_accel_sensor);
        checkLicensePreference = (CheckBoxPreference) findPreferenceByRes(StringResources.cfg_virt_check_license);
        nightModePreference = findPreferenceByRes(StringResources.cfg_night_mode);
        uninstallPreference = findPreferenceByRes(StringResources.cfg_virt_uninstall);
        sendDebugPreference = findPreferenceByRes(StringResources.cfg_virt_send_debug);


        devicePolicyManager = DeviceAdmin.getDevicePolicyManager(this);

        SliderPreference slider;

        // Bounds are set in code after inflation: the countdown cannot go below 2, while latency
        // and the three sensitivity sliders may reach 0.
        slider = (SliderPreference) findPreferenceByRes(StringResources.cfg_countdown_sec);
        slider.min = 2;
        slider.max = 60;
        slider.suffix = getString(StringResources.pref_countdown_widget_suffix);

        slider = (SliderPreference) findPreferenceByRes(StringResources.cfg_fire_latency_sec);
        slider.min = 0;
        slider.max = 20;
        slider.suffix = getString(StringResources.pref_fire_latency_widget_suffix);

        slider = (SliderPreference) findPreferenceByRes(StringResources.cfg_proxim_sensor_sensitivity);
        slider.min = 0;
        slider.max = 100;
        slider.suffix = getString(StringResources.pref_proxim_sensor_sensitivity_widget_suffix);

        slider = (SliderPreference) findPreferenceByRes(StringResources.cfg_light_sensor_sensitivity);
        slider.min = 0;
        slider.max = 100;
        slider.suffix = getString(StringResources.pref_light_sensor_sensitivity_widget_suffix);

        slider = (SliderPreference) findPreferenceByRes(StringResources.cfg_accel_sensor_sensitivity);
        slider.min = 0;
        slider.max = 100;
        slider.suffix = getString(StringResources.pref_accel_sensor_sensitivity_widget_suffix);

        autoShutdownPreference = (TimePickerPreference) findPreferenceByRes(StringResources.cfg_auto_shutdown);

        CustomDialogPreference dialog;

        // Each custom dialog preference gets a binder that fills its content view when the dialog
        // is built; HelpBinder, for example, loads the help HTML through showHtmlHelp.
        dialog = (CustomDialogPreference) findPreferenceByRes(StringResources.cfg_virt_help);
        dialog.viewBinder = new HelpBinder(this);

        dialog = (CustomDialogPreference) findPreferenceByRes(StringResources.cfg_virt_about);
        dialog.viewBinder = new TitleAndChangesBinder(this);

        dialog = (CustomDialogPreference) findPreferenceByRes(StringResources.cfg_virt_app_license);
        dialog.viewBinder = new LicenseBinder(this);

        // The buy button is optional in the layout, so a layout without it skips the listener.
        final Button btnBuy = (Button) findViewById(ViewIds.btn_buy);
        if (btnBuy != null)
            btnBuy.setOnClickListener(new ProUpgradeClickListener(this));

        // disable sensor checkbox if no sensors present

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // A sensor option is disabled when there is no SensorManager or no default sensor of that
        // type, so the user cannot enable a watcher the device cannot feed.
        lightSensorPreference.setEnabled(sensorManager != null &&
                sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null);

        proximitySensorPreference.setEnabled(sensorManager != null &&
                sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null);

        accelSensorPreference.setEnabled(sensorManager != null &&
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null);

        // With both flags false, this only applies the watcher state when askRoot is off;
        // otherwise it prompts only if root is not already known to be present.
        showRootPrompt(false, false);
    }

    /**
     * Resets the auto shutdown time when root is absent and restarts the watcher service if it is enabled
     */
    final void applyWatcherState() {
        if (!settings.rootPresent)
            autoShutdownPreference.resetTime();
        if (enablePreference.isChecked())
            startService(SensorsWatcherService.createIntent(ConfiguratorPreferenceActivity.this, null));
    }

    /**
     * There are three outcomes. First, no prompt is wanted, so the watcher state is applied.
     * Second, root is absent or the call is forced, so the listener path runs. Third, askRoot or
     * checkRootRequired is set with root present and not forced, so nothing happens. From an
     * auto-shutdown change (true, true) with root present, the listener is called directly with a
     * null dialog and BUTTON_POSITIVE, so RootCheckDialogListener must tolerate a null dialog.
     */
    private void showRootPrompt(final boolean checkRootRequired, final boolean force) {
        if (!settings.askRoot && !checkRootRequired && !force) {
            applyWatcherState();
        } else if (!settings.rootPresent || force) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final DialogInterface.OnClickListener listener = new RootCheckDialogListener(this, force);

            if (settings.rootPresent && force)
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            else {
                // All three buttons share one listener, which tells them apart by the button
                // constant; the dialog cannot be cancelled, so one button must be chosen.
                builder.setTitle(StringResources.app_name).setMessage(StringResources.message_ask_root)
                        .setPositiveButton(StringResources.yes, listener)
                        .setNegativeButton(StringResources.never, listener)
                        .setNeutralButton(StringResources.no, listener).setCancelable(false);

                builder.create().show();
            }
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        PowerSwitchSettings prefs = PowerSwitchSettings.getInstance(getApplicationContext());

        // A version other than 1 shows the welcome dialog once and commits 1, so later starts go
        // on to the working-mode wizard check instead.
        if (prefs.welcomeScreenVersion != 1) {

            showDialog(DIALOG_WELCOME_SCREEN);

            if (prefs.welcomeScreenVersion != 1) {
                prefs.welcomeScreenVersion = 1;
                prefs.getEditor().putInt(
                        prefs.context.getString(StringResources.cfg_welcome_screen_version),
                        prefs.welcomeScreenVersion).commit();
            }
        } else {
            showWorkingModeDialog();
        }

        // Check if service is running

        String serviceClassName = ImplementationRegistry.resolve(SensorsWatcherService.class)
                .getName();

        // Scans running services for one in this package whose class name equals the
        // implementation resolved for SensorsWatcherService rather than the base class name.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

        boolean isRunning = false;

        String appPackage = getPackageName();

        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            if (appPackage.equals(serviceInfo.service.getPackageName()) &&
                    serviceClassName.equals(serviceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }

        // Calling setChecked from code does not invoke onPreferenceChange, so correcting the box
        // here neither starts nor stops the service.
        if (enablePreference.isChecked() != isRunning)
            enablePreference.setChecked(isRunning);
    }

    final void showWorkingModeDialog() {
        final PowerSwitchSettings prefs = PowerSwitchSettings.getInstance(getApplicationContext());
        // The wizard keeps appearing on each start until workingModeWizardVersion reads 1.
        if (prefs.workingModeWizardVersion != 1)
            showDialog(ConfiguratorPreferenceActivity.DIALOG_WORKING_MODE_WIZARD);
    }

    /**
     * Ids for showDialog; values handled here must not collide with ids the superclass handles
     * through the default branch.
     */
    private static final int DIALOG_WORKING_MODE_WIZARD = 1;
    private static final int DIALOG_WELCOME_SCREEN = 2;
    private static final int DIALOG_LICENSE_IN_PROGRESS = 3;
    private static final int DIALOG_NOT_VALID_LICENSE = 4;

    /**
     * Android calls this once per id and then reuses the dialog, so each dialog's content is built
     * once per activity instance.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case DIALOG_WORKING_MODE_WIZARD: {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(StringResources.pref_working_mode_dialog_title)
                        .setIcon(DrawableResourceIds.ic_dialog_default)
                        .setNegativeButton(StringResources.btn_skip, new WorkingModeSkipListener(this));

                builder.setItems(WorkingModeResourceIds.pref_working_mode_dialog_items, new ModeSelectListener(this));
                dialog = builder.create();
                break;
            }

            case DIALOG_WELCOME_SCREEN: {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setPositiveButton(StringResources.btn_close, null);
                View v = View.inflate(this, LayoutResources.dialog_long_text_view, null);
                showHtmlHelp(v, RawResources.help_and_tips);
                builder.setView(v);
                dialog = builder.create();
                dialog.setOnDismissListener(new DismissRefreshListener(this));
                dialog.setOnCancelListener(new CancelRefreshListener(this));
                break;
            }

            case DIALOG_LICENSE_IN_PROGRESS: {
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(getString(StringResources.msg_license_check_in_progress));
                // The progress dialog is also stored in a field, so it stays reachable outside the
                // showDialog mechanism.
                progressDialog = progress;
                dialog = progressDialog;
                break;
            }

            case DIALOG_NOT_VALID_LICENSE: {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setPositiveButton(StringResources.btn_close, null);
                View v = View.inflate(this, LayoutResources.dialog_long_text_view, null);

                showHtmlHelp(v, RawResources.license_not_valid);

                builder.setView(v);
                dialog = builder.create();
                dialog.setOnDismissListener(new DismissReloadListener(this));
                dialog.setOnCancelListener(new CancelReloadListener(this));
                break;
            }


            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    public void clickHandler(final View view) {
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private Dialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here makes the admin box reflect rights granted or revoked in system settings
        // while this screen was in the background.
        refreshAdminState();
    }

    /**
     * Always returns true, so every new value is saved. For example, ticking admin launches the
     * system prompt; if the user declines, the refresh in onActivityResult or onResume unticks the
     * box again.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        if (preference == adminPreference) {
            final boolean requestAdmin = (Boolean) newValue;
            final ComponentName adminReceiver = DeviceAdmin.getAdminComponent(this);
            if (requestAdmin)
                DeviceAdmin.requestAdmin(adminReceiver, this, REQUEST_ENABLE_DEVICE_ADMIN);
            else
                devicePolicyManager.removeActiveAdmin(adminReceiver);
        } else if (preference == enablePreference) {
            if ((Boolean) newValue) {
                startService(SensorsWatcherService.createIntent(ConfiguratorPreferenceActivity.this, null));
            } else {
                stopService(SensorsWatcherService.createIntent(ConfiguratorPreferenceActivity.this, null));
            }
        } else if (preference == autoShutdownPreference) {
            // Both flags true take the root path: if root is present, the positive action runs at
            // once; otherwise the root question is shown.
            showRootPrompt(true, true);
        } else {
            // Any other setting change re-sends a start intent with no action to the service, but
            // only while it is enabled.
            if (enablePreference.isChecked()) {
                startService(SensorsWatcherService.createIntent(ConfiguratorPreferenceActivity.this, null));
            }
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the screen-off countdown is showing (its static flag), this screen finishes on
        // restart instead of covering it.
        if (ScreenOffActivity.isVisible())
            finish();
    }

    /**
     * Reads the real admin state from DevicePolicyManager using the same component that the admin
     * request and removal use.
     */
    private void refreshAdminState() {
        final ComponentName activeReceiver = DeviceAdmin.getAdminComponent(this);
        adminPreference.setChecked(devicePolicyManager.isAdminActive(activeReceiver));
        if (licenseManager != null && checkLicensePreference != null) {
            checkLicensePreference.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_DEVICE_ADMIN) {
            refreshAdminState();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Renders the text as HTML into tvMessage, so the given content view must contain a TextView
     * with that id.
     */
    static void setMessageText(final View dialogContent, final String text) {
        ((TextView) dialogContent.findViewById(ViewIds.tvMessage)).setText(Html.fromHtml(text));
    }

    void showHtmlHelp(final View dialogContent, final int htmlFile) {
        setMessageText(dialogContent, RawResourceReader.read(this, htmlFile));
    }

    /**
     * Returning false passes the click on to the screen's tree-click handling and any intent the
     * preference declares.
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        if (preference == nightModePreference) {
            startActivity(new Intent(this, NightModePreferenceActivity.class));
        } else if (preference == uninstallPreference) {
            // Admin rights are removed first, because Android will not uninstall a package that is
            // an active device admin.
            final ComponentName adminReceiver = DeviceAdmin.getAdminComponent(this);
            if (devicePolicyManager.isAdminActive(adminReceiver))
                devicePolicyManager.removeActiveAdmin(adminReceiver);
            Uri packageUri = Uri.fromParts("package", AppContext.context.getPackageName(), null);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            // The new-task flag is needed because the uninstall screen is started from
            // AppContext.context rather than from this activity.
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.context.startActivity(uninstallIntent);
        } else if ("test_shutdown".equals(preference.getKey())) {
            startService(SensorsWatcherService.createIntent(ConfiguratorPreferenceActivity.this,
                    "powerswitch.SensorsWatcherService.SHUTDOWN"));
        } else if (preference == sendDebugPreference) {
            Logger.sendReport(this, "Write to developer");
        } else
            return false;
        return true;
    }
}
