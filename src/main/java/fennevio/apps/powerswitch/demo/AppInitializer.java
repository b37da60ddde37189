/*
 * Demo application entry point. After base setup it registers the demo classes for Marker, the
 * configurator activity and the settings with ImplementationRegistry, so later resolve calls
 * return them.
 */
package fennevio.apps.powerswitch.demo;

import fennevio.apps.powerswitch.PowerSwitchSettings;
import fennevio.apps.powerswitch.activities.ConfiguratorPreferenceActivity;
import fennevio.apps.powerswitch.common.Marker;

import tiny.lib.misc.BaseApplication;
import tiny.lib.misc.ImplementationRegistry;

public class AppInitializer extends BaseApplication {

    @SuppressWarnings("rawtypes")
    @Override
    public void onCreate() {
        // Base setup runs before the registrations.
        super.onCreate();
        
        ImplementationRegistry.register(Marker.class, DemoAppModule.class);
        ImplementationRegistry.register(ConfiguratorPreferenceActivity.class, ConfigActivity.class);
        ImplementationRegistry.register(PowerSwitchSettings.class, DemoPowerSwitchSettings.class);
    }
}
