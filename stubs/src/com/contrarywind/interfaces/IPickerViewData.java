// Stand-in for Android-PickerView 4.1 (IPickerViewData), written from the app's calls.
package com.contrarywind.interfaces;

/** An option item that supplies its own text for the picker wheel. */
public interface IPickerViewData {
    String getPickerViewText();
}
