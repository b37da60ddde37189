/*
 * Copies four integer resource ids from the generated R class into public constants whose names
 * match their R.integer entries.
 */
package fennevio.apps.powerswitch;

public final class IntegerResources
{
	public static final int log_override_level		= R.integer.log_override_level;

	public static final int def_auto_shutdown		= R.integer.def_auto_shutdown;
	public static final int def_night_mode_time1	= R.integer.def_night_mode_time1;
	public static final int def_night_mode_time2	= R.integer.def_night_mode_time2;
}
