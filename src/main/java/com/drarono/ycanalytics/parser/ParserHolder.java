/*
 * Lazily creates, on the first static call, one holder with a single JsonBuilder and a single
 * ResponseParser, and returns those shared instances to every caller; creation is synchronized, so
 * concurrent first calls still build just one holder.
 */
package com.drarono.ycanalytics.parser;

public class ParserHolder {

    /**
     * Null until the first getRequestParser or getResponseParser call.
     */
    private static ParserHolder instance = null;

    private JsonBuilder requestParser = null;
    private ResponseParser responseParser = null;

    public static JsonBuilder getRequestParser() {
        return getInstance().getRequestParserInstance();
    }

    public static ResponseParser getResponseParser() {
        return getInstance().getResponseParserInstance();
    }

    private ParserHolder() {
        requestParser = new JsonBuilder();
        responseParser = new ResponseParser();
    }

    private static synchronized ParserHolder getInstance() {
        if (instance == null) {
            instance = new ParserHolder();
        }
        return instance;
    }

    private JsonBuilder getRequestParserInstance() {
        return requestParser;
    }

    private ResponseParser getResponseParserInstance() {
        return responseParser;
    }
}
