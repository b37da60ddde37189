package fennevio.apps.powerswitch;

/**
 * Ids of boolean resources that loadSettings reads as preference defaults.
 */
@SuppressWarnings({"UnusedDeclaration"})
public final class DefaultValueResourceIds {
    // Assigned in the static block, so these are read at run time and cannot be switch case
    // labels.
    public static final int def_debug;
    public static final int def_enable_sensors;
    public static final int def_high_priority_service;
    public static final int def_night_mode;

    static {
        def_debug = 2131296256;
        def_enable_sensors = 2131296257;
        def_high_priority_service = 2131296258;
        def_night_mode = 2131296259;
    }
}
