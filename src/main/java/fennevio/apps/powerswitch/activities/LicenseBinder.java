/*
 * View binder that fills the given view with the license text from raw resources, leaving all
 * loading and rendering to the activity's showHtmlHelp.
 */
package fennevio.apps.powerswitch.activities;

import android.view.View;

import fennevio.apps.powerswitch.RawResources;

import tiny.lib.misc.preference.ViewBinder;

final class LicenseBinder implements ViewBinder {

    final ConfiguratorPreferenceActivity activity;

    LicenseBinder(final ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindView(View view) {
        activity.showHtmlHelp(view, RawResources.license);
    }
}
