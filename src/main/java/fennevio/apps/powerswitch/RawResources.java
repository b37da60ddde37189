/*
 * Copies the ids of eight raw resource files from R.raw into public constants of the same names.
 * These are the ids that raw-resource reading calls such as openRawResource take.
 */
package fennevio.apps.powerswitch;

public final class RawResources
{
	public static final int about			= R.raw.about;
	public static final int head_appendix	= R.raw.head_appendix;
	public static final int help_and_tips	= R.raw.help_and_tips;
	public static final int help_not_found	= R.raw.help_not_found;
	public static final int license			= R.raw.license;
	public static final int license_not_valid	= R.raw.license_not_valid;
	public static final int license_text	= R.raw.license_text;
	public static final int recent_changes	= R.raw.recent_changes;
}
