/*
 * Native ad content: a code, image URL, body text and title, all strings. Only the code has a
 * setter; the other fields have getters only.
 */
package com.qualatec.twgame.bean;

public class NativeData {
    private String code;
    private String imgUrl;
    private String conten;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getConten() {
        return conten;
    }

    public String getTitle() {
        return title;
    }
}
