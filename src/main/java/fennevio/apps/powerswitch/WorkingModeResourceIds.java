/*
 * Holds working-mode resource ids: one fixed literal, and one array id copied from R when the
 * class loads.
 */
package fennevio.apps.powerswitch;

@SuppressWarnings({"UnusedDeclaration"})
public final class WorkingModeResourceIds {
    public static final int nolock_mode = 2131099649;
    public static final int pref_working_mode_dialog_items;

    static {
        pref_working_mode_dialog_items = R.array.pref_working_mode_dialog_items;
    }
}
