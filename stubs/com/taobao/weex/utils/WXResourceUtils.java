// Stand-in for the Weex host's colour parser: colour text such as "#FF0000" or "red" goes
// through android.graphics.Color; null, empty or unparseable text gives the default.
package com.taobao.weex.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class WXResourceUtils {

    public static int getColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }
}
