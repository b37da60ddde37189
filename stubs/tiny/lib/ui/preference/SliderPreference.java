/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. An int preference chosen on a seek bar from min to max; the row shows the value and
 * the suffix.
 */
package tiny.lib.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import tiny.lib.R;

public class SliderPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    public int min = 0;
    public int max = 100;
    public String suffix = "";

    private int value;
    private int pendingValue;
    private TextView dialogValueView;

    public SliderPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.preference_slider_dialog);
        setWidgetLayoutResource(R.layout.preference_slider_widget);
    }

    public void setValue(final int value) {
        this.value = value;
        persistInt(value);
        notifyChanged();
    }

    private String format(final int shown) {
        return shown + " " + suffix;
    }

    @Override
    protected Object onGetDefaultValue(final TypedArray a, final int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
        final int initial = defaultValue instanceof Integer ? (Integer) defaultValue : 0;
        value = restoreValue ? getPersistedInt(initial) : initial;
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(R.id.library_widget_value)).setText(format(value));
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);
        pendingValue = value;
        dialogValueView = (TextView) view.findViewById(R.id.library_widget_value);
        dialogValueView.setText(format(pendingValue));
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.library_seek_value);
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        pendingValue = min + progress;
        dialogValueView.setText(format(pendingValue));
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        if (positiveResult && callChangeListener(pendingValue))
            setValue(pendingValue);
    }
}
