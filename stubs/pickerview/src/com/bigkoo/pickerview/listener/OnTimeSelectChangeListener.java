// Stand-in for Android-PickerView's OnTimeSelectChangeListener: the date on the wheels changed.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
