/*
 * A background thread that performs one analytics request. It builds an HttpRequest to ApiConfig's
 * API URL with form encoding, sets the endpoint as the path, adds the caller's params and the
 * common encrypted parameter, and executes it. A 2xx status calls the callback's onSuccess, and
 * any other status or any exception calls onFailure; the callback may be null. In debug mode a
 * success is logged with a label chosen by matching the endpoint.
 */
package com.yz.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import lib.core.net.http.ApiResponse;

import com.yz.base.BaseConfig;
import com.yz.net.ApiConfig;
import com.yz.net.HttpRequest;
import com.yz.net.ResponseParser;

import java.util.Map;

final class EventSendTask extends Thread {

    final Context context;

    final String endpoint;

    final Map<String, String> params;

    final AnalyticsEvents.SendCallback callback;

    EventSendTask(Context context, String endpoint, Map<String, String> params, AnalyticsEvents.SendCallback callback) {
        this.context = context;
        this.endpoint = endpoint;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // run executes on this thread, so the blocking execute call stays off the caller's
            // thread. The callback is also invoked here, not on the main thread.
            HttpRequest request = HttpRequest.create(context, ApiConfig.getApiUrl());
            //设置请求类型
            request.setContentType("application/x-www-form-urlencoded");
            //设置返回结果处理类
            request.setResponseParser(new ResponseParser());
            request.setPath(endpoint);
            //参数
            if (params != null && params.size() > 0) {
                // A null or empty map skips this loop. Keys are added in the map's iteration
                // order.
                for (String key : params.keySet()) {
                    request.addParam(key, params.get(key));
                }
            }
            //统一参数
            AnalyticsEvents.addCommonParams(context, request);
            ApiResponse response = request.execute();
            // Only status codes 200 through 299 count as success; for example, 204 succeeds and
            // 304 fails.
            if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                if (callback != null) {
                    callback.onSuccess();
                }
                if(BaseConfig.isDebugMode()){
                    String log="";
                    // The referrer endpoint matches neither constant, so its success logs with an
                    // empty label.
                    if(TextUtils.equals(endpoint,AnalyticsEvents.ACTIVE_EVENT)){
                        log="active";
                    }else if(TextUtils.equals(endpoint, AnalyticsEvents.LOGIN_EVENT)){
                        log="launch";
                    }
                    Log.i(BaseConfig.getLogTag(),"send api analytics-->"+log);
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from building or executing the request end up here and report failure the
            // same way a non-2xx status does.
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
