/*
 * Counts the given delay down in one-second ticks, rewriting the screen-off activity's message
 * with the reason and the seconds left, then locks the screen or requests admin rights.
 */
package fennevio.apps.powerswitch.activities;

import android.os.CountDownTimer;

import fennevio.apps.powerswitch.StringResources;

final class ScreenOffCountDownTimer extends CountDownTimer {

    final ScreenOffActivity activity;

    ScreenOffCountDownTimer(final ScreenOffActivity activity, long delay) {
        super(delay, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms remaining shows as 2.
        activity.messageView.setText(activity.getString(
                StringResources.screen_off_message, activity.reason,
                millisUntilFinished / 1000L));
    }

    @Override
    public final void onFinish() {
        activity.lockOrRequestAdmin();
    }
}
