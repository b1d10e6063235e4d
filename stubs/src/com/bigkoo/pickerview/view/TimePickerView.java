// Stand-in for Android-PickerView 4.1 (TimePickerView), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** Wheels for the date/time fields switched on by setType, kept within the range date. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        current = Calendar.getInstance();
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp(current);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final int index = i;
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(index, newVal);
                    }
                });
            }
        }
        refresh();
    }

    private void setField(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            // Keep the day valid in the new month.
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.MONTH, value - 1);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (field == Calendar.YEAR) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.YEAR, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp(current);
        refresh();
    }

    private void clamp(Calendar calendar) {
        if (mPickerOptions.startDate != null && calendar.before(mPickerOptions.startDate)) {
            calendar.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && calendar.after(mPickerOptions.endDate)) {
            calendar.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int min;
            int max;
            int value = current.get(FIELDS[i]);
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    min = mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
                    max = mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
                    break;
                // Month and day wheels always span 1–12 and 1 to the month's length, even in the
                // start or end year, so a pick outside the range just snaps back to the range date
                // in clamp; Android-PickerView instead narrows these wheels to the allowed values
                // in the edge years.
                case Calendar.MONTH:
                    min = 1;
                    max = 12;
                    value += 1;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            String[] texts = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                texts[v - min] = v + LABELS[i];
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(texts);
            wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
            wheel.setValue(value);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), btnSubmit);
        }
    }
}
