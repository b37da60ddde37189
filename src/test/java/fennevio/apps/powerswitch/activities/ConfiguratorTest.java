/*
 * Robolectric tests of the configurator screen and its side screens, driven as a user would drive
 * them. Each test launches from the launcher, clicks preference rows by key and presses dialog
 * buttons. It then reads the stored preferences, the services and activities started or stopped,
 * and the dialog texts. Every test starts from a fresh settings singleton. launch(true) pre-stores
 * the welcome and wizard versions and a declined root prompt, so only the dialogs under test
 * appear. The shell for the root check comes from a system property that the After method clears,
 * so it does not carry into the next test.
 */
package fennevio.apps.powerswitch.activities;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import fennevio.apps.powerswitch.AppStart;
import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.ViewIds;
import fennevio.apps.powerswitch.receivers.DeviceAdmin;
import fennevio.apps.powerswitch.services.SensorsWatcherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfiguratorTest {
    private Application app;
    private SharedPreferences prefs;
    private ConfiguratorPreferenceActivity activity;

    @Before
    public void setUp() {
        PowerSwitchSettings.resetInstance();
        app = RuntimeEnvironment.getApplication();
        // This is the same preferences file the settings class uses, so values written here are
        // what the screen reads on launch.
        prefs = app.getSharedPreferences(PowerSwitchSettings.getPrefsName(), Context.MODE_PRIVATE);
    }

    @After
    public void clearShell() {
        System.clearProperty("tiny.lib.shell.su");
    }

    private String key(final int res) {
        // Preference keys are string resources; this turns a resource id into the stored key text.
        return app.getString(res);
    }

    /** Launches from the launcher; quiet: the welcome, the wizard and the root prompt are done. */
    private void launch(final boolean quiet) throws Exception {
        if (quiet)
            prefs.edit().putInt(key(StringResources.cfg_welcome_screen_version), 1).putInt(key(StringResources.cfg_working_mode_wizard_version), 1)
                    .putBoolean(key(StringResources.cfg_ask_root), false).commit();
        // The singleton is reset after the quiet values are written, so the new instance reads
        // them. The dialog registry is emptied, so getLatestDialog and dialogTitled see only this
        // launch's dialogs.
        PowerSwitchSettings.resetInstance();
        ShadowDialog.reset();
        activity = (ConfiguratorPreferenceActivity) AppStart.launch();
    }

    private Preference pref(final int keyRes) {
        return activity.findPreferenceByRes(keyRes);
    }

    /** Touches the row of the preference with that key. */
    private void click(final String key) {
        click(activity, key);
    }

    /**
     * Searches the adapter rather than the child views, so rows scrolled off screen are still
     * found; a missing key fails the test with the key as its message.
     */
    private static void click(final PreferenceActivity screen, final String key) {
        final ListView list = screen.getListView();
        final ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                // The click goes through the list's item handling as a touch would, and idling
                // lets any dialog or intent it causes appear before the caller looks.
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        fail(key);
    }

    private void click(final int keyRes) {
        click(key(keyRes));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only on AlertDialog buttons; TimePickerDialog is an AlertDialog, which the night-mode
     * test relies on.
     */
    private static void press(final Dialog dialog, final int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    private String row(final int keyRes) {
        // Renders the row's view afresh, so it reflects the current summary even if the list was
        // not redrawn.
        return AppStart.texts(pref(keyRes).getView(null, activity.getListView()));
    }

    private static String text(final Dialog dialog, final int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private AlertDialog dialogTitled(final int titleRes) {
        // Matches on title text among dialogs still showing, so dismissed dialogs with the same
        // title are ignored; null means none is up.
        for (final Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && key(titleRes).equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
                return (AlertDialog) dialog;
        return null;
    }

    private void useShell(final String su) {
        // Chooses the su command through a system property; clearShell removes it after each test.
        System.setProperty("tiny.lib.shell.su", su);
    }

    @Test
    public void firstStartShowsWelcomeThenTheWizardAndRemembersTheWelcome() throws Exception {
        // A first launch with nothing stored shows the root prompt and the welcome, with the
        // welcome on top, but not yet the working-mode wizard.
        launch(false);
        final AlertDialog rootPrompt = dialogTitled(StringResources.app_name);
        assertEquals(key(StringResources.message_ask_root), shadowOf(rootPrompt).getMessage());
        final Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(text(welcome, ViewIds.tvMessage).startsWith("Welcome to PowerSwitch"));
        assertNull(dialogTitled(StringResources.pref_working_mode_dialog_title));

        // Accepting the welcome stores version 1, and only then does the wizard come up.
        press(welcome, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTitled(StringResources.pref_working_mode_dialog_title).isShowing());
        assertEquals(1, prefs.getInt(key(StringResources.cfg_welcome_screen_version), 0));

        // On the second launch the latest dialog has no message view, so there is no welcome,
        // while the wizard, still not done, comes up again.
        launch(false);
        assertNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvMessage));
        assertTrue(dialogTitled(StringResources.pref_working_mode_dialog_title).isShowing());
    }

    @Test
    public void wizardChoicesKeepOneSensorAndAreDone() throws Exception {
        prefs.edit().putInt(key(StringResources.cfg_welcome_screen_version), 1).commit();
        // Each pass resets the wizard version to 0 so the wizard shows again. Item 0 is expected
        // to choose the light sensor and item 1 the proximity sensor, and each turns the
        // accelerometer off.
        for (int item = 0; item < 2; item++) {
            prefs.edit().putInt(key(StringResources.cfg_working_mode_wizard_version), 0).commit();
            launch(false);
            final AlertDialog wizard = dialogTitled(StringResources.pref_working_mode_dialog_title);
            assertEquals(2, shadowOf(wizard).getItems().length);
            shadowOf(wizard).clickOnItem(item);
            idle();
            assertFalse(wizard.isShowing());
            assertEquals(item == 0, prefs.getBoolean(key(StringResources.cfg_use_light_sensor), false));
            assertEquals(item == 1, prefs.getBoolean(key(StringResources.cfg_use_proxim_sensor), false));
            // With a default of true, this passes only if the wizard writes false for the
            // accelerometer explicitly.
            assertFalse(prefs.getBoolean(key(StringResources.cfg_use_accel_sensor), true));
            assertEquals(1, prefs.getInt(key(StringResources.cfg_working_mode_wizard_version), 0));
        }
    }

    @Test
    public void skippingTheWizardMarksItDone() throws Exception {
        prefs.edit().putInt(key(StringResources.cfg_welcome_screen_version), 1).commit();
        launch(false);
        // Declining the wizard still stores version 1, so a later launch shows no wizard.
        press(dialogTitled(StringResources.pref_working_mode_dialog_title), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, prefs.getInt(key(StringResources.cfg_working_mode_wizard_version), 0));
        launch(false);
        assertNull(dialogTitled(StringResources.pref_working_mode_dialog_title));
    }

    @Test
    public void rootPromptAnswersAreStoredAndWithoutRootAutoShutdownIsReset() throws Exception {
        // A stored 30 minutes shows as 00:30 until the root prompt is answered.
        prefs.edit().putInt(key(StringResources.cfg_auto_shutdown), 30).commit();
        launch(false);
        assertTrue(row(StringResources.cfg_auto_shutdown).contains("00:30"));
        // The neutral answer records that root is absent and switches auto shutdown off, which the
        // row then shows as disabled.
        press(dialogTitled(StringResources.app_name), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean(key(StringResources.cfg_root_present), true));
        assertTrue(row(StringResources.cfg_auto_shutdown).contains(key(StringResources.time_picker_time_disabled)));

        launch(false);
        // The negative answer stops the asking, so the third launch shows no prompt titled with
        // the app name.
        press(dialogTitled(StringResources.app_name), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean(key(StringResources.cfg_ask_root), true));
        launch(false);
        assertNull(dialogTitled(StringResources.app_name));
    }

    @Test
    public void rootCheckReportsWhatTheShellDid() throws Exception {
        // Each pair is a shell command and the name of the string the answer dialog must show;
        // only the working shell stores root as present.
        final String[][] cases = {{"sh", "message_root_granted"}, {"false", "message_root_not_granted"}, {"/nonexistent/su", "message_root_not_exist"}};
        for (final String[] c : cases) {
            // Clearing every key brings the root prompt back, while welcome version 1 keeps the
            // welcome away.
            prefs.edit().clear().putInt(key(StringResources.cfg_welcome_screen_version), 1).commit();
            useShell(c[0]);
            launch(false);
            press(dialogTitled(StringResources.app_name), DialogInterface.BUTTON_POSITIVE);
            final AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
            // The expected message is looked up by resource name, since the case table holds names
            // rather than ids.
            assertEquals(app.getString(app.getResources().getIdentifier(c[1], "string", app.getPackageName())), shadowOf(answer).getMessage());
            assertEquals(c[0].equals("sh"), prefs.getBoolean(key(StringResources.cfg_root_present), false));
        }
    }

    @Test
    public void enableStartsAndStopsTheWatcherAndOtherChangesRestartIt() throws Exception {
        launch(true);
        // Turning enable on stores it and starts the watcher service.
        click(StringResources.cfg_enable);
        assertTrue(prefs.getBoolean(key(StringResources.cfg_enable), false));
        assertEquals(SensorsWatcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // While the watcher is enabled, changing another setting starts the service again.
        click(StringResources.cfg_high_priority_service);
        assertTrue(prefs.getBoolean(key(StringResources.cfg_high_priority_service), false));
        assertEquals(SensorsWatcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Turning enable off stops the service; after that, a change such as debug starts nothing.
        click(StringResources.cfg_enable);
        assertEquals(SensorsWatcherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        click(StringResources.cfg_debug);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deviceAdminBoxAsksRemovesAndShowsTheRealState() throws Exception {
        launch(true);
        final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        click(StringResources.cfg_virt_device_admin);
        // Clicking the box asks the system to add the app as device admin, with the app's own
        // explanation text.
        final Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(key(StringResources.admin_request_comment), request.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));

        // A cancelled request leaves the box unchecked.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(((CheckBoxPreference) pref(StringResources.cfg_virt_device_admin)).isChecked());
        click(StringResources.cfg_virt_device_admin);
        // The admin is made active before the OK result, so the box is expected to reflect the
        // real admin state.
        shadowOf(dpm).setActiveAdmin(DeviceAdmin.getAdminComponent(app));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        assertTrue(((CheckBoxPreference) pref(StringResources.cfg_virt_device_admin)).isChecked());

        // Clicking the checked box again is expected to remove the admin.
        click(StringResources.cfg_virt_device_admin);
        assertFalse(dpm.isAdminActive(DeviceAdmin.getAdminComponent(app)));
    }

    @Test
    public void sensorBoxesFollowTheDeviceAndChoicesAreStored() throws Exception {
        // Only a light sensor is registered with the shadow sensor manager, so only its box is
        // expected to be enabled.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        launch(true);
        assertTrue(pref(StringResources.cfg_use_light_sensor).isEnabled());
        assertFalse(pref(StringResources.cfg_use_proxim_sensor).isEnabled());
        assertFalse(pref(StringResources.cfg_use_accel_sensor).isEnabled());
        click(StringResources.cfg_use_light_sensor);
        assertTrue(prefs.getBoolean(key(StringResources.cfg_use_light_sensor), false));
        // Clicking the disabled proximity row is expected to store nothing.
        click(StringResources.cfg_use_proxim_sensor);
        assertFalse(prefs.getBoolean(key(StringResources.cfg_use_proxim_sensor), false));
    }

    @Test
    public void sliderStoresTheChosenIntAndShowsIt() throws Exception {
        launch(true);
        // The countdown slider is disabled in the demo, so clicking it opens no dialog.
        click(StringResources.cfg_countdown_sec);
        assertNull(ShadowDialog.getLatestDialog());
        click(StringResources.cfg_light_sensor_sensitivity);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final SeekBar seek = (SeekBar) dialog.findViewById(ViewIds.library_seek_value);
        // The sensitivity dialog runs from 0 to 100, with 10 selected when nothing is stored.
        assertEquals(100, seek.getMax());
        assertEquals(10, seek.getProgress());
        // Moving the bar updates the value label at once, to 40 %, before anything is saved.
        seek.setProgress(40);
        assertEquals("40 %", text(dialog, ViewIds.library_widget_value));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // under the key that the watcher reads: prefix + suffix
        assertEquals(40, prefs.getInt(key(StringResources.cfg_light_sensor_prefix) + key(StringResources.cfg_sensor_sensitivity_suffix), 0));
        assertTrue(row(StringResources.cfg_light_sensor_sensitivity).contains("40 %"));
    }

    @Test
    public void autoShutdownStoresMinutesAndForcesTheRootCheck() throws Exception {
        useShell("sh");
        launch(true);
        click(StringResources.cfg_auto_shutdown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        final TimePicker picker = (TimePicker) dialog.findViewById(ViewIds.time);
        picker.setCurrentHour(1);
        picker.setCurrentMinute(30);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // One hour and 30 minutes is stored as 90 minutes and shown as 01:30.
        assertEquals(90, prefs.getInt(key(StringResources.cfg_auto_shutdown), 0));
        assertTrue(row(StringResources.cfg_auto_shutdown).contains("01:30"));
        // Setting a time is expected to bring up the root question again, even though launch(true)
        // had declined it.
        assertEquals(key(StringResources.message_ask_root), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(StringResources.cfg_auto_shutdown);
        dialog = ShadowDialog.getLatestDialog();
        // The reset button inside the time dialog, confirmed with OK, stores 0.
        dialog.findViewById(ViewIds.btn_reset).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, prefs.getInt(key(StringResources.cfg_auto_shutdown), -1));
    }

    @Test
    public void nightModeIsStoredAndItsScreenSetsTheTimes() throws Exception {
        // 2575 is out of range; the screen is expected to show it as 01:15.
        prefs.edit().putInt(key(StringResources.cfg_night_mode_time2), 2575).commit();
        launch(true);
        // Clicking night mode both stores it as on and opens the night-mode screen.
        click(StringResources.cfg_night_mode);
        assertTrue(prefs.getBoolean(key(StringResources.cfg_night_mode), false));
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NightModePreferenceActivity.class.getName(), opened.getComponent().getClassName());

        final NightModePreferenceActivity night = Robolectric.buildActivity(NightModePreferenceActivity.class, opened).setup().get();
        final Preference start = night.findPreferenceByRes(StringResources.cfg_night_mode_time1);
        // With no start time stored, the start row shows 23:00.
        assertEquals("23:00", start.getSummary());
        assertEquals("01:15", night.findPreferenceByRes(StringResources.cfg_night_mode_time2).getSummary());
        click(night, start.getKey());
        final TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is a 24-hour dialog. 21:05 is stored as 2105, hours times 100 plus minutes,
        // and the summary updates at once.
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.updateTime(21, 5);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2105, prefs.getInt(key(StringResources.cfg_night_mode_time1), 0));
        assertEquals("21:05", start.getSummary());
    }

    @Test
    public void notValidLicenseScreenShowsTheTextAndAnyTouchClosesIt() {
        // The screen is built directly, not launched. The settings icon opens the configurator and
        // closes this screen, while a tap on the message only closes it.
        NotValidLicenseActivity screen = Robolectric.buildActivity(NotValidLicenseActivity.class).setup().get();
        assertTrue(((TextView) screen.findViewById(ViewIds.tvMessage)).getText().toString().startsWith("The license could not be confirmed."));
        screen.findViewById(ViewIds.ivSettings).performClick();
        assertEquals(ConfiguratorPreferenceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(NotValidLicenseActivity.class).setup().get();
        screen.findViewById(ViewIds.tvMessage).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void helpAboutAndLicenseShowTheirTexts() throws Exception {
        launch(true);
        // Help, about and the app licence each open a dialog; the about title is the app name
        // followed by the version.
        click(StringResources.cfg_virt_help);
        assertTrue(text(ShadowDialog.getLatestDialog(), ViewIds.tvMessage).startsWith("Welcome to PowerSwitch"));
        click(StringResources.cfg_virt_about);
        final Dialog about = ShadowDialog.getLatestDialog();
        assertEquals(key(StringResources.app_name) + " 1.0", text(about, ViewIds.tvTitle));
        assertTrue(text(about, ViewIds.tvMessage).startsWith("Recent changes\n\u2022 Night mode"));
        click(StringResources.cfg_virt_app_license);
        assertTrue(text(ShadowDialog.getLatestDialog(), ViewIds.tvMessage).startsWith("License"));
    }

    @Test
    public void uninstallReportBuyAndTestShutdown() throws Exception {
        launch(true);
        final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Uninstall is expected to remove an active device admin first and then ask to delete the
        // package.
        shadowOf(dpm).setActiveAdmin(DeviceAdmin.getAdminComponent(app));
        click(StringResources.cfg_virt_uninstall);
        assertFalse(dpm.isAdminActive(DeviceAdmin.getAdminComponent(app)));
        final Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + app.getPackageName(), delete.getDataString());

        // The debug report goes through a chooser whose wrapped send intent carries the prefilled
        // text.
        click(StringResources.cfg_virt_send_debug);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Write to developer"));

        // The buy button sits outside the list and opens a link naming the pro package id.
        activity.findViewById(ViewIds.btn_buy).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("id=fennevio.apps.powerswitch.pro"));

        // The test-shutdown row is found by its literal key and sends the service its SHUTDOWN
        // action.
        click("test_shutdown");
        assertEquals("powerswitch.SensorsWatcherService.SHUTDOWN", shadowOf(app).getNextStartedService().getAction());
    }
}
