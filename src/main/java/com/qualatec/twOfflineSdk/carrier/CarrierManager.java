/*
 * Maps the SIM's operator code from TelephonyManager to one of three carriers, or to UNKNOWN.
 */
package com.qualatec.twOfflineSdk.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierManager {
    public enum CarrierType {
        CM, CU, CT, UNKNOWN
    }

    /**
     * SIM卡运营商: 移动 CM, 联通 CU, 电信 CT
     */
    public static CarrierType getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the country code followed by the network code, e.g. 46001 gives CU;
        // any code not listed falls to UNKNOWN.
        switch (tm.getSimOperator()) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CarrierType.CM;
            case "46001":
            case "46006":
            case "46009":
                return CarrierType.CU;
            case "46003":
            case "46005":
            case "46011":
                return CarrierType.CT;
            default:
                return CarrierType.UNKNOWN;
        }
    }
}
