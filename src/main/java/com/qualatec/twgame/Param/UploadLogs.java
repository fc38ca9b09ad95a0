/*
 * Reports an ad event. The DSP, position, bid and user values go out as a log request together
 * with the app and channel ids from GameConstant, and the server's answer is only logged.
 */
package com.qualatec.twgame.Param;

import android.content.Context;

import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class UploadLogs {

    // type "1" 曝光, "2" 点击
    public static void uploadLogs(Context context, String dspId, String type, String twPid, String dspParam,
                                  String bid, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("dspid", dspId);
        params.put("type", type);
        params.put("twpid", twPid);
        params.put("dspparam", dspParam);
        params.put("bid", bid);
        params.put("userid", userId);
        params.put("appid", GameConstant.AppId);
        params.put("channelid", GameConstant.CId);
        HttpAsyncTaskUtil.doRequest(HttpAsyncTaskUtil.TYPE_LOG, params, new HttpTaskCallback() {
            @Override
            public void responseData(String contents) {
                LogUtils.i("上传日志结果:" + contents);
            }
        });
    }
}
