/*
 * Shows the not-valid-license HTML from a raw resource in tvMessage. Any view wired to
 * clickHandler finishes the activity, and the settings icon first opens the configurator.
 */
package fennevio.apps.powerswitch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.powerswitch.LayoutResources;
import fennevio.apps.powerswitch.RawResources;
import fennevio.apps.powerswitch.ViewIds;

import tiny.lib.log.Logger;
import tiny.lib.misc.app.BaseActivity;
import tiny.lib.misc.res.RawResourceReader;

public class NotValidLicenseActivity extends BaseActivity {    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	Logger.trace(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.not_valid_license);

        ((TextView)findViewById(ViewIds.tvMessage)).setText(Html.fromHtml(RawResourceReader.read(this, RawResources.license_not_valid)));
    }

	/**
	 * Every click finishes this screen; only ivSettings also launches the settings activity.
	 */
	public void clickHandler(View view) {
		if (view.getId() == ViewIds.ivSettings)
			startActivity(new Intent(this, ConfiguratorPreferenceActivity.class));
		finish();
	}
}
