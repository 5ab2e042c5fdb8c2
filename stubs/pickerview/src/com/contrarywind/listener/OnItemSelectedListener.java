// Stand-in for Android-PickerView's (contrarywind) wheel selection callback.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
