/*
 * Helpers shared by the SDK: reading tag values from XML files in assets, network and SIM queries,
 * the app version, random ids, a private preferences store, debug-only toasts and one progress
 * dialog. The dialog is kept in a static field, so at most one is tracked at a time, and
 * stopProgressDialog may be called whether or not one is showing.
 */
package com.qualatec.twgame.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgamesdk.R;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

public class Tools {
    private static Dialog progressDialog;

    // 读取 assets 里 xml 配置文件中该标签的值，任何失败返回 ""
    public static String getValueFromAssetsByParamName(Context context, String fileName, String paramName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList list = doc.getElementsByTagName(paramName);
            if (list.getLength() > 0) {
                // Only the first element with that tag name counts, and its text is trimmed, so
                // <SdkServer> x </SdkServer> gives x.
                return list.item(0).getTextContent().trim();
            }
        } catch (Exception e) {
            LogUtils.e("读取配置失败 " + fileName + ":" + paramName + " " + e.getMessage());
        }
        return "";
    }

    public static String getChannelFromAssets(Context context, String fileName, String paramName) {
        return getValueFromAssetsByParamName(context, fileName, paramName);
    }

    public static boolean haveInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which reads as no internet.
        return info != null && info.isConnected();
    }

    // 只在调试模式下弹出
    public static void showToast(Context context, String msg) {
        LogUtils.i(msg);
        if (GameConstant.isDebugMode()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.e("获取版本名失败:" + e.getMessage());
            return "";
        }
    }

    public static String genarateUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getOperatorSign(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    // 设备上没有省份信息的来源，返回空
    public static String getProvinceSign(Context context) {
        return "";
    }

    public static void storeData(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("TwGameData", Context.MODE_PRIVATE);
        // apply writes in the background, so the value can be read back from the same preferences
        // at once but may not yet be on disk.
        sp.edit().putString(key, value).apply();
    }

    public static void startProgressDialog(Context context) {
        // Any earlier dialog is dismissed first, so the static field never loses track of a dialog
        // that is still shown.
        stopProgressDialog();
        progressDialog = new Dialog(context, R.style.CustomProgressDialog);
        progressDialog.setContentView(R.layout.game_progressdialog);
        ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("加载中...");
        progressDialog.show();
    }

    public static void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next start always builds a new one.
        progressDialog = null;
    }
}
