/*
 * Looks up a drawable's resource id by name in the app's own package. getIdentifier returns 0 when
 * no such drawable exists.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

public class Resource {
    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
