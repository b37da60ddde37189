/*
 * Demo configurator screen. After the base activity builds its preferences, it disables the
 * countdown and fire-latency sliders, sets them to fixed values and shows the buy button.
 */
package fennevio.apps.powerswitch.demo;

import android.os.Bundle;
import android.view.View;

import fennevio.apps.powerswitch.activities.ConfiguratorPreferenceActivity;

import tiny.lib.ui.preference.SliderPreference;

public class ConfigActivity extends ConfiguratorPreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The demo locks both sliders and shows 15 and 8, the same values DemoPowerSwitchSettings
        // returns.
        findPreferenceByRes(R.string.cfg_countdown_sec).setEnabled(false);
        
        findPreferenceByRes(R.string.cfg_fire_latency_sec).setEnabled(false);
        
        ((SliderPreference)findPreferenceByRes(R.string.cfg_countdown_sec)).setValue(15);
        ((SliderPreference)findPreferenceByRes(R.string.cfg_fire_latency_sec)).setValue(8);
        
        // The layout set by the base activity must contain btn_buy, or findViewById returns null
        // here.
        findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
    }
    
}
