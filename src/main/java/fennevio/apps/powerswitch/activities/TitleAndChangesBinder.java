/*
 * Binds the header view. It puts the formatted app name into the title view, then reads the
 * recent-changes raw text, parses it and places it in the view's message area.
 */
package fennevio.apps.powerswitch.activities;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.RawResources;
import fennevio.apps.powerswitch.ViewIds;
import fennevio.apps.powerswitch.common.Marker;

import tiny.lib.misc.ImplementationRegistry;
import tiny.lib.misc.util.MessageTextParser;
import tiny.lib.misc.res.RawResourceReader;
import tiny.lib.misc.util.TitleFormatter;

final class TitleAndChangesBinder implements tiny.lib.misc.preference.ViewBinder {

    final ConfiguratorPreferenceActivity activity;

    TitleAndChangesBinder(final ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindView(View view) {

        final String title = TitleFormatter.format(activity
                .getString(StringResources.app_name));
        // The view must contain ViewIds.tvTitle; otherwise the lookup yields null and setText
        // throws.
        final TextView tvTitle = ((TextView) view
                .findViewById(ViewIds.tvTitle));
        tvTitle.setText(title);

        // Read again on every bind, then passed through MessageTextParser before setMessageText
        // puts it into the view.
        final String changesStr = RawResourceReader.read(activity,
                RawResources.recent_changes);

        // Resolves the Marker implementation registered at startup and discards the returned
        // object.
        ImplementationRegistry.resolve(Marker.class);

        // Add changes text
        ConfiguratorPreferenceActivity.setMessageText(view,
                MessageTextParser.parse(changesStr));
    }
}
