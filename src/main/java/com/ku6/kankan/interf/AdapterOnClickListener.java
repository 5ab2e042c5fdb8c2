/*
 * Callback for a clicked view with a string key and value, or a sub-view at a list position.
 */
package com.ku6.kankan.interf;

import android.view.View;

public interface AdapterOnClickListener {
    void onClick(View v, String key, String value);
    void onItemSubViewClick(View view, int position);
}
