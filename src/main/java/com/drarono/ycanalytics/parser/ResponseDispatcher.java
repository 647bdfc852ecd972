/*
 * Routes a raw server reply to a parser by response type; only type 8008 goes to the shared
 * ResponseParser, any other type yields null, and JSON errors propagate to the caller.
 */
package com.drarono.ycanalytics.parser;

import org.json.JSONException;

import com.drarono.ycanalytics.response.ServerResponse;

/**
 * 服务器返回数据解析转发，分发到不同的解析器上
 */
public final class ResponseDispatcher {

    public static ServerResponse parseResponse(int responseType, String response) throws JSONException {
        ServerResponse serverResponse = null;
        switch (responseType) {
            case 8008:
                serverResponse = ParserHolder.getResponseParser().parseJson(response);
                break;
        }
        return serverResponse;
    }
}
