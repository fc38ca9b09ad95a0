// Stand-in for the game engine's native methods of QualaTec: each call goes to Engine.record.
package com.cydevan.host;

import com.cydevan.fusion.QualatecModule.QualaTec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QualaTec.class)
public class ShadowQualaTec {
    @Implementation
    protected static void onContentReceived(String content) {
        Engine.record("onContentReceived", content);
    }

    @Implementation
    protected static void onExitResult(boolean success) {
        Engine.record("onExitResult", success);
    }

    @Implementation
    protected static void onMediaStateReceived(boolean state) {
        Engine.record("onMediaStateReceived", state);
    }

    @Implementation
    protected static void onTwMediaViewResult(String result) {
        Engine.record("onTwMediaViewResult", result);
    }

    @Implementation
    protected static void onTwMediaResult(String result) {
        Engine.record("onTwMediaResult", result);
    }

    @Implementation
    protected static void onTwNativeAdvertisingResult(String url, String appChannel, String apptitle, String appdec) {
        Engine.record("onTwNativeAdvertisingResult", url, appChannel, apptitle, appdec);
    }

    @Implementation
    protected static void onDropOrder(String payCode) {
        Engine.record("onDropOrder", payCode);
    }

    @Implementation
    protected static void onTwPackageNameResult(String packageName) {
        Engine.record("onTwPackageNameResult", packageName);
    }

    @Implementation
    protected static void onTwIsExitCUOrderMonthResult(boolean result) {
        Engine.record("onTwIsExitCUOrderMonthResult", result);
    }

    @Implementation
    protected static void onTwCommonResult(String strFlag, String strValue, String extra1, String extra2) {
        Engine.record("onTwCommonResult", strFlag, strValue, extra1, extra2);
    }
}
