/*
 * Copies three XML resource ids from R.xml into public constants named after their entries.
 */
package fennevio.apps.powerswitch;

public final class XmlResources
{
	public static final int device_admin_policy		= R.xml.device_admin_policy;
	public static final int main_preferences		= R.xml.main_preferences;
	public static final int night_mode_preferences	= R.xml.night_mode_preferences;
}
