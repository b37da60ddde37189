/*
 * Exposes the default-value boolean resource ids as named static constants, copied from the
 * generated R class when the class first loads.
 */
package fennevio.apps.powerswitch;

@SuppressWarnings({"UnusedDeclaration"})
public final class DefaultValueResourceIds {
    public static final int def_debug;
    public static final int def_enable_sensors;
    public static final int def_high_priority_service;
    public static final int def_night_mode;

    static {
        def_debug = R.bool.def_debug;
        def_enable_sensors = R.bool.def_enable_sensors;
        def_high_priority_service = R.bool.def_high_priority_service;
        def_night_mode = R.bool.def_night_mode;
    }
}
