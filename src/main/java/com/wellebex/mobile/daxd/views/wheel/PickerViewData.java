package com.wellebex.mobile.daxd.views.wheel;

/**
 * An item that gives its own wheel text; WheelView draws toString() of any other item.
 */
public interface PickerViewData {
    String getPickerViewText();
}
