// Stand-in for Android-PickerView's IPickerViewData (the row label of an options picker item).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
