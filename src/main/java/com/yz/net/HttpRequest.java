/*
 * Collects parameters in insertion order, encodes them as a UTF-8 form body and POSTs it to the
 * base URL plus path. The parser set with setResponseParser turns the open connection into the
 * result. The setters must be called before execute, which reads their values once.
 */
package com.yz.net;

import android.content.Context;

import lib.core.net.http.ApiResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP POST of form-encoded parameters to base URL + path. execute blocks and throws on I/O
 * failure.
 */
public class HttpRequest {

    private final String baseUrl;
    private String path = "";
    private String contentType = "application/x-www-form-urlencoded";
    private ResponseParser responseParser = new ResponseParser();
    /**
     * Insertion order fixes the order of the body; a repeated key replaces its value but keeps its
     * first slot.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    private HttpRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The context is not kept or used.
     */
    public static HttpRequest create(Context context, String baseUrl) {
        return new HttpRequest(baseUrl);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public ApiResponse execute() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Example: adding a=1 and then b="x y" gives the body a=1&b=x+y, since URLEncoder
            // writes a space as a plus.
            if (body.length() > 0) {
                body.append('&');
            }
            // String.valueOf turns a null value into the text "null".
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            // Connecting and reading may each take up to 15 seconds; a timeout throws
            // SocketTimeoutException, an IOException, out of execute.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // The parser reads the whole response before the finally block disconnects.
            return responseParser.parse(connection);
        } finally {
            connection.disconnect();
        }
    }
}
