/*
 * Sends form POSTs to the user API using OkHttp. postData copies the params into a form body and
 * sends it asynchronously on one shared client. It then moves to the main looper to parse the
 * answer and call the Y_NetWorkSimpleResponse methods in order.
 */
package com.torletor.readdog.networkaccess;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torletor.readdog.ports.Y_NetWorkSimpleResponse;
import com.torletor.readdog.utils.ReadDogLoger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the user API. The server answers {"status":1,"data":{...}} or {"status":0,"msg":"..."};
 * data is parsed into the given class. The answer is handed on on the main thread.
 */
public class RequestAccessUtils {

    /**
     * One client serves all calls, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> void postData(final String url, Map<String, String> params, final Y_NetWorkSimpleResponse<T> response, final Class<T> clazz) {
        FormBody.Builder body = new FormBody.Builder();
        // The map's iteration order becomes the field order in the body, and an empty map sends an
        // empty form. Keys and values must not be null, because FormBody.Builder.add rejects null.
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReadDogLoger.debug(url + " failed: " + e);
                // A network failure reaches the caller as null text, so only endResponse is
                // called.
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // The body is read on OkHttp's thread, before the move to the main thread. Every
                // HTTP status is handled the same way: the body text goes on to the JSON check.
                answer(httpResponse.body().string());
            }

            private void answer(final String text) {
                // Each answer gets a new Handler. The post runs parsing and every callback on the
                // main thread, so callers may update views from them.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            try {
                                JSONObject json = new JSONObject(text);
                                // optInt gives 0 when status is missing or not a number, so such
                                // an answer goes to failResponse. For example,
                                // {"status":1,"data":{"coin":5}} parses data into clazz and passes
                                // both the bean and the whole object. A status-1 answer without
                                // data throws JSONException and ends in the catch.
                                if (json.optInt("status") == 1) {
                                    response.successResponse(JSON.parseObject(json.getString("data"), clazz), json);
                                } else {
                                    response.failResponse(json);
                                }
                            } catch (JSONException e) {
                                // Text that is not JSON calls neither successResponse nor
                                // failResponse; endResponse still follows.
                                ReadDogLoger.debug(url + " answered no JSON: " + text);
                            }
                        }
                        // This is reached on every path, so callers can treat endResponse as the
                        // single signal that the request is over.
                        response.endResponse();
                    }
                });
            }
        });
    }
}
