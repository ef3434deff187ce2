/*
 * Reads the status code, then the body from the input stream below 400 or from the error stream
 * otherwise, and decodes it as UTF-8.
 */
package com.yz.net;

import lib.core.net.http.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Turns the server's answer into an ApiResponse: its status code and body text.
 */
public class ResponseParser {

    public ApiResponse parse(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getErrorStream may return null, for example when the server sends no body; the body is
        // then the empty string.
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        return new ApiResponse(status, body.toString("UTF-8"));
    }
}
