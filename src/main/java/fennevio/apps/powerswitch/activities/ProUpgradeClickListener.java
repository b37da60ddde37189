/*
 * On click, opens the store page of the pro package by firing an ACTION_VIEW intent for the market
 * URL through the shared AppContext context.
 */
package fennevio.apps.powerswitch.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tiny.lib.misc.core.AppContext;

final class ProUpgradeClickListener implements View.OnClickListener {

    final ConfiguratorPreferenceActivity activity;

    ProUpgradeClickListener(final ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        String marketUrl = "https://market.android.com/details?id="
                + "fennevio.apps.powerswitch.pro"
                + "&feature=search_result";
        final Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(marketUrl));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppContext.context.startActivity(mIntent);
    }
}
