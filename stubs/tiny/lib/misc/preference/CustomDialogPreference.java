/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. A dialog preference (layout from android:dialogLayout) whose view the viewBinder fills.
 */
package tiny.lib.misc.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

public class CustomDialogPreference extends DialogPreference {
    public ViewBinder viewBinder;

    public CustomDialogPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);
        if (viewBinder != null)
            viewBinder.bindView(view);
    }
}
