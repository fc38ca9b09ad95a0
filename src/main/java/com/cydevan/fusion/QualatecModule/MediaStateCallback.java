/*
 * Takes one ad position's media-state result and forwards the flag to native code. For position 23
 * only, it also stores the flag and starts the Java-side query chain for positions 47 and 48.
 */
package com.cydevan.fusion.QualatecModule;

import com.qualatec.twgame.callback.QueryMediaStateCallback;

//查询视频广告队列
class MediaStateCallback implements QueryMediaStateCallback {
    private final int postion;

    public MediaStateCallback(int position) {
        this.postion=position;
    }

    @Override
    public void isMedialState(boolean state) {
        if (state) {
            //游戏收到视频状态队列中已有资源
            QualaTec.onMediaStateReceived(true);
        } else {
            //游戏收到视频状态队列中没有资源
            QualaTec.onMediaStateReceived(false);
        }

        if(postion==23){
            //记录该广告位状态后继续查询其他广告位
            QualaTec.IsSingscopeIsOpen=state;
            QualaTec.javaCallqueryMediaState(47);
        }
    }

}
