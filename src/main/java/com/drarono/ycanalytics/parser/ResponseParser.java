/*
 * Turns a server reply string into a ServerResponse that carries only the integer code field.
 */
package com.drarono.ycanalytics.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.drarono.ycanalytics.response.ServerResponse;

/**
 * 服务器返回数据解析类
 */
public final class ResponseParser {

    public ResponseParser() {
    }

    /**
     * 解析返回数据
     */
    public ServerResponse parseJson(String response) throws JSONException {
        ServerResponse serverResponse = new ServerResponse();
        JSONObject object = new JSONObject(response);
        // Malformed text throws JSONException from the constructor above, and a missing or
        // non-numeric code becomes 0 through optInt.
        serverResponse.setCode(object.optInt("code"));
        return serverResponse;
    }
}
