/*
 * Receives the reply text of one asynchronous request.
 */
package com.qualatec.twgame.net;

public interface HttpTaskCallback {
    // contents 是服务器的回答，没有回答时为 ""
    void responseData(String contents);
}
