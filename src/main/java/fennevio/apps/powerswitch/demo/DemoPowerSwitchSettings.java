/*
 * Demo settings whose fire latency and countdown return fixed values, 8 and 15 seconds, instead of
 * stored ones; the constructor only passes the context to the base settings.
 */
package fennevio.apps.powerswitch.demo;

import android.content.Context;

import fennevio.apps.powerswitch.PowerSwitchSettings;

public class DemoPowerSwitchSettings extends PowerSwitchSettings {

    protected DemoPowerSwitchSettings(Context context) {
        super(context);
    }
    
    /**
     * Fixed values ignore stored settings and must match ConfigActivity's sliders.
     */
    @Override
    public final int getFireLatencySec() {
        return 8;
    }
    
    @Override
    public final int getCountdownSec() {
        return 15;
    }

}
