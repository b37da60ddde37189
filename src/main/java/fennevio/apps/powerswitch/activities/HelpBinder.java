/*
 * Fills the help dialog's view with the help-and-tips HTML by calling the owning settings
 * activity's showHtmlHelp, which renders it into tvMessage.
 */
package fennevio.apps.powerswitch.activities;

import android.view.View;

import fennevio.apps.powerswitch.RawResources;

import tiny.lib.misc.preference.ViewBinder;

final class HelpBinder implements ViewBinder {

    final ConfiguratorPreferenceActivity activity;

    HelpBinder(ConfiguratorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindView(View dialogContent) {
        activity.showHtmlHelp(dialogContent, RawResources.help_and_tips);
    }
}
