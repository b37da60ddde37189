/*
 * Keeps the app's settings as public fields, read from the private "powerswitch"
 * SharedPreferences. Missing keys fall back to boolean or integer resources, or to fixed literals.
 * One shared object lives in a static field guarded by a lock, and resetInstance drops it so that
 * the next getInstance builds a new one that rereads storage. The three persisting methods set a
 * field and commit that single key at once. loadSettings overwrites every loaded field from
 * storage, so in-memory changes not written through getEditor are lost on reload.
 */
package fennevio.apps.powerswitch;

import android.content.Context;
import android.content.SharedPreferences;

import tiny.lib.log.Logger;
import tiny.lib.misc.InstanceFactory;

public class PowerSwitchSettings {
    private static Object lock = new Object();

    private static Object legacyLock = new Object();

    private static PowerSwitchSettings instance;

    public Context context;

    public int workingModeWizardVersion;
    public int welcomeScreenVersion;

    public boolean rootPresent;
    public boolean askRoot;
    public boolean debug;

    public boolean enabled;
    public boolean highPriorityService;

    public boolean useLightSensor;
    public boolean useProximitySensor;
    public boolean useAccelSensor;

    public boolean nightMode;
    public int nightModeTime1;
    public int nightModeTime2;

    public int autoShutdown;

    public boolean enableSensors;

    private int countdownSec;
    private int fireLatencySec;

    public static String getPrefsName() {
        return "powerswitch";
    }

    /**
     * Logger.init runs on every call, even when the instance already exists. The null check and
     * the creation both sit under lock, so concurrent callers get the same object.
     */
    public static PowerSwitchSettings getInstance(final Context context) {
        Logger.init(context);
        synchronized (lock) {
            if (instance == null) {
                instance = InstanceFactory.newInstance(PowerSwitchSettings.class);
            }
            return instance;
        }
    }

    /**
     * After this, the next getInstance call creates a fresh object instead of returning the old
     * one.
     */
    public static void resetInstance() {
        synchronized (lock) {
            instance = null;
        }
    }

    /**
     * Fields are loaded in the constructor, so a new object reflects the values saved at that
     * moment.
     */
    public PowerSwitchSettings(final Context context) {
        this.context = context;
        loadSettings();
    }

    /**
     * Writes only when the version differs from 1, so repeated calls skip a redundant commit.
     */
    public final void markWizardDone() {
        if (workingModeWizardVersion != 1) {
            workingModeWizardVersion = 1;
            // commit writes synchronously, and its boolean result is ignored.
            getEditor().putInt(context.getString(StringResources.cfg_working_mode_wizard_version), workingModeWizardVersion).commit();
        }
    }

    public final void setRootPresent(final boolean rootPresent) {
        this.rootPresent = rootPresent;
        getEditor().putBoolean(context.getString(StringResources.cfg_root_present), this.rootPresent).commit();
    }

    public final void disableAskRoot() {
        askRoot = false;
        getEditor().putBoolean(context.getString(StringResources.cfg_ask_root), askRoot).commit();
    }

    public int getCountdownSec() {
        return countdownSec;
    }

    public int getFireLatencySec() {
        return fireLatencySec;
    }

    /**
     * nightModeTime1 packs a time as hours*100 + minutes. For example, 2230 gives hour 22 and
     * minute 30. The modulo keeps out-of-range values in bounds, so 2590 gives hour 1 and minute
     * 30.
     */
    public final int getNightModeStartHour() {
        return nightModeTime1 / 100 % 24;
    }

    public final int getNightModeStartMinute() {
        return nightModeTime1 % 100 % 60;
    }

    /**
     * nightModeTime2 holds the end time in the same hours*100 + minutes form as the start.
     */
    public final int getNightModeEndHour() {
        return nightModeTime2 / 100 % 24;
    }

    public final int getNightModeEndMinute() {
        return nightModeTime2 % 100 % 60;
    }

    /**
     * Each call returns a new editor, and nothing is stored until the caller commits or applies
     * it.
     */
    public final SharedPreferences.Editor getEditor() {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
    }

    /**
     * Rereads every setting and returns the preferences so callers can read further keys. Keys
     * come from string resources, so changing a resource string changes which stored value is
     * read.
     */
    public final SharedPreferences loadSettings() {
        final SharedPreferences sp = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        workingModeWizardVersion = sp.getInt(context.getString(StringResources.cfg_working_mode_wizard_version), 0);
        welcomeScreenVersion = sp.getInt(context.getString(StringResources.cfg_welcome_screen_version), 0);

        rootPresent = sp.getBoolean(context.getString(StringResources.cfg_root_present), false);
        askRoot = sp.getBoolean(context.getString(StringResources.cfg_ask_root), true);
        // The defaults for debug, high priority, auto shutdown, sensors and night mode come from
        // resources. The other settings use fixed literals.
        debug = sp.getBoolean(context.getString(StringResources.cfg_debug), context.getResources().getBoolean(DefaultValueResourceIds.def_debug));

        // working mode
        enabled = sp.getBoolean(context.getString(StringResources.cfg_enable), false);
        highPriorityService = sp.getBoolean(context.getString(StringResources.cfg_high_priority_service), context.getResources().getBoolean(DefaultValueResourceIds.def_high_priority_service));

        // countdown
        countdownSec = sp.getInt(context.getString(StringResources.cfg_countdown_sec), 10);
        fireLatencySec = sp.getInt(context.getString(StringResources.cfg_fire_latency_sec), 4);

        // sensors
        useLightSensor = sp.getBoolean(context.getString(StringResources.cfg_use_light_sensor), false);
        useProximitySensor = sp.getBoolean(context.getString(StringResources.cfg_use_proxim_sensor), false);
        useAccelSensor = sp.getBoolean(context.getString(StringResources.cfg_use_accel_sensor), false);

        // shutdown timer
        autoShutdown = sp.getInt(context.getString(StringResources.cfg_auto_shutdown), context.getResources().getInteger(IntegerResources.def_auto_shutdown));

        enableSensors = sp.getBoolean(context.getString(StringResources.cfg_enable_sensors), context.getResources().getBoolean(DefaultValueResourceIds.def_enable_sensors));
        // night mode
        nightMode = sp.getBoolean(context.getString(StringResources.cfg_night_mode), context.getResources().getBoolean(DefaultValueResourceIds.def_night_mode));
        // The default times are decoded by the night mode getters as hours*100 + minutes.
        nightModeTime1 = sp.getInt(context.getString(StringResources.cfg_night_mode_time1), context.getResources().getInteger(IntegerResources.def_night_mode_time1));
        nightModeTime2 = sp.getInt(context.getString(StringResources.cfg_night_mode_time2), context.getResources().getInteger(IntegerResources.def_night_mode_time2));

        return sp;
    }
}
