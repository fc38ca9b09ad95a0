/*
 * Maps dsp ids to platform class names, building a fresh map on every call so callers may change
 * it freely.
 */
package com.qualatec.twgame.tools;

import java.util.HashMap;
import java.util.Map;

public class SDKConfig {

    // dsp id -> 平台类名
    public static Map<String, String> getClassType() {
        Map<String, String> map = new HashMap<>();
        map.put("xm", "com.qualatec.twgame.xm.XiaoMiProxy");
        return map;
    }
}
