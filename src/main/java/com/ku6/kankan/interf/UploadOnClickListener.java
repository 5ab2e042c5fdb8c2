/*
 * Click callbacks carrying an Object value: a keyed click, an item click with a long-click flag,
 * an item long click, and a sub-view click by position.
 */
package com.ku6.kankan.interf;

import android.view.View;

public interface UploadOnClickListener {
    void onClick(View v, String key, Object value);
    void onItemClick(View view, int position, boolean longClick, Object value);
    void onItemLongClick(View view, int position, Object value);
    void onItemSubViewClick(View view, int position);
}
