// Stand-in for Android-PickerView's wheel data interface (not served by any registry): only the members this app calls.
package com.contrarywind.interfaces;

/** 选择器条目实现它时，滚轮显示 getPickerViewText()，否则显示 toString() */
public interface IPickerViewData {
    String getPickerViewText();
}
