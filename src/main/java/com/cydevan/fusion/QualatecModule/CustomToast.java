/*
 * Keeps one shared toast, so each new message cancels the one still on screen before a replacement
 * is made and returned; the caller must still call show().
 */
package com.cydevan.fusion.QualatecModule;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    private static Toast toast;

    // 新的提示替换上一个
    public static Toast makeText(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        return toast;
    }
}
