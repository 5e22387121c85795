/*
 * Holds one server reply: a result code, a message and the payload as raw JSON text, left for the
 * caller to parse.
 */
package com.valmevio.esell.base;

/**
 * The server's reply envelope: resCode, msg and data (the payload as JSON text).
 */
public class BaseInfo {
    private int resCode;
    private String msg;
    private String data;

    /**
     * Only the code decides success; msg and data are not looked at.
     */
    public boolean isSuccess() {
        // 1000 is the server's success code.
        return resCode == 1000;
    }

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
