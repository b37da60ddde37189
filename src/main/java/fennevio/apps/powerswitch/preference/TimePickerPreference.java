/*
 * Preference that stores a time as whole minutes and edits it with a 24-hour TimePicker in a
 * dialog. Opening the dialog copies the stored value into the picker and into a pending copy.
 * Picker changes update only the pending value and the dialog title. A positive close passes the
 * pending value to the change listener, then stores, persists and redisplays it. A value of zero
 * or less shows as disabled, and the dialog's reset button sets the pending value to zero.
 */
package fennevio.apps.powerswitch.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import fennevio.apps.powerswitch.LayoutResources;
import fennevio.apps.powerswitch.StringResources;
import fennevio.apps.powerswitch.ViewIds;

public class TimePickerPreference extends DialogPreference implements
        View.OnClickListener, TimePicker.OnTimeChangedListener {

    /**
     * Committed value in minutes. Zero means disabled; the widget shows other values as hours and
     * minutes.
     */
    private int minutes;
    /**
     * Value chosen in the open dialog; it is committed only on a positive close.
     */
    private int pendingMinutes;

    @Override
    public void onTimeChanged(final TimePicker picker, final int hours,
            final int minutes) {
        // For example, 1 hour and 30 minutes gives 90.
        pendingMinutes = hours * 60 + minutes;
        // The title prefix is cached on the first dialog bind, so changes before that leave the
        // dialog title alone.
        if (dialogTitle != null)
            getDialog().setTitle(
                    String.format("%s (%02d:%02d)", dialogTitle, hours,
                            minutes));
    }

    private TimePicker timePicker;

    private CharSequence dialogTitle;

    public TimePickerPreference(final Context context,
            final AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        applyLayouts();
    }

    public TimePickerPreference(final Context context,
            final AttributeSet attributeSet) {
        super(context, attributeSet);
        applyLayouts();
    }

    private void applyLayouts() {
        setDialogLayoutResource(LayoutResources.preference_timepicker_dialog);
        setWidgetLayoutResource(LayoutResources.preference_timepicker_widget);
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);
        final TextView valueView = (TextView) view
                .findViewById(ViewIds.widget_value);
        // For example, 90 shows as 1 and 30 through the format string, while 0 or a negative value
        // shows the disabled text.
        if (minutes <= 0) {
            valueView.setText(StringResources.time_picker_time_disabled);
        } else {
            valueView.setText(getContext().getString(
                    StringResources.time_picker_time_format, minutes / 60,
                    minutes % 60));
        }
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);

        timePicker = (TimePicker) view.findViewById(ViewIds.time);

        // Start from the stored value so confirming without changes keeps it
        pendingMinutes = minutes;
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(minutes / 60);
        timePicker.setCurrentMinute(minutes % 60);
        timePicker.setOnTimeChangedListener(this);

        // Cached once from the preference title and used as the plain prefix of the dialog title.
        if (dialogTitle == null)
            dialogTitle = getTitle();

        view.findViewById(ViewIds.btn_reset).setOnClickListener(this);
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        // A negative close or a veto by the listener drops the pending value and keeps minutes
        // unchanged.
        if (positiveResult && callChangeListener(pendingMinutes)) {
            minutes = pendingMinutes;

            if (shouldPersist()) {
                persistInt(minutes);
            }

            // Rebinds the widget so it shows the new time.
            notifyChanged();
        }
    }

    @Override
    protected Object onGetDefaultValue(final TypedArray a, final int index) {
        // Reads the XML default as an int, or 0 when none is given.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(final boolean restoreValue,
            final Object defaultValueObject) {
        // A default that is not an Integer becomes 0.
        final Integer defaultValue = defaultValueObject != null
                && defaultValueObject instanceof Integer ? (Integer) defaultValueObject
                : Integer.valueOf(0);

        // getPersistedInt falls back to the default when nothing is stored. Without restore or
        // persistence, the default is used directly.
        if (shouldPersist() && restoreValue) {
            minutes = getPersistedInt(defaultValue);
        } else {
            minutes = defaultValue;
        }
    }

    /**
     * Sets the committed value to 0, which shows as disabled, and refreshes the widget. It does
     * not call the change listener.
     */
    public final void resetTime() {
        minutes = 0;
        notifyChanged();
    }

    @Override
    public void onClick(final View view) {
        // Null until the dialog has been bound once, so a click before that does nothing.
        if (timePicker != null) {
            timePicker.setCurrentHour(0);
            timePicker.setCurrentMinute(0);
            // Sends the reset through the same path as a user change, so pending becomes 0 and the
            // title shows 00:00.
            onTimeChanged(timePicker, 0, 0);
        }
    }

}
