/*
 * Process-wide ad SDK settings kept in static fields. AppId and CId are read by the request
 * builders in VersionManager, UploadLogs and TwGameSDK, and stay null until something assigns
 * them. The two NATIVEDATA constants are string flags "1" and "0", while the user id and debug
 * mode sit behind accessors.
 */
package com.qualatec.twgame.Param;

public class GameConstant {
    public static String SdkVerno;
    public static String TwVersionCode;
    public static String Type;
    public static String DevId;
    public static String TId;
    public static String AdpId;
    public static String AppId;
    public static String CId;
    public static String Mobileoper;
    public static String AreaCode;

    public static final String NATIVEDATA_CODE_TRUE = "1";
    public static final String NATIVEDATA_CODE_FALSE = "0";

    private static String userId;
    private static boolean debugMode;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        GameConstant.userId = userId;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        GameConstant.debugMode = debugMode;
    }
}
