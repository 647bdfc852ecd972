/*
 * Holds only the numeric code parsed from a server reply.
 */
package com.drarono.ycanalytics.response;

/**
 * 服务器返回数据
 */
public class ServerResponse {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
