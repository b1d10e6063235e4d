// Stand-in for Android-PickerView 4.1 (OptionsPickerView), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** One to three linked wheels: the second lists the children of the first's choice, and so on. */
public class OptionsPickerView<T> extends BasePickerView {

    private List<? extends T> options1Items;
    private List<? extends List<? extends T>> options2Items;
    private List<? extends List<? extends List<? extends T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<? extends T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items == null ? null : addWheel();
        wheel3 = options3Items == null ? null : addWheel();
        fill(wheel1, options1Items, mPickerOptions.option1);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill2();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill3();
                }
            });
        }
        refill2();
    }

    private void refill2() {
        if (wheel2 != null) {
            fill(wheel2, child(options2Items, wheel1.getValue()), 0);
        }
        refill3();
    }

    private void refill3() {
        if (wheel3 != null) {
            fill(wheel3, child(child(options3Items, wheel1.getValue()), wheel2.getValue()), 0);
        }
    }

    private static <E> E child(List<? extends E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setEnabled(count > 0);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener == null || wheel1 == null) {
            return;
        }
        int o1 = wheel1.getValue();
        int o2 = wheel2 == null ? 0 : wheel2.getValue();
        int o3 = wheel3 == null ? 0 : wheel3.getValue();
        mPickerOptions.optionsSelectListener.onOptionsSelect(o1, o2, o3, btnSubmit);
    }
}
