// Stand-in for the WiFi-key auth SDK's resource lookup (com.elbebex.auth.assit.ResourceHelper): id by type and name.
package com.elbebex.auth.assit;

import android.content.Context;

public class ResourceHelper {
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
