/*
 * The callback contract for RequestAccessUtils.postData; all three methods are called on the main
 * thread.
 */
package com.torletor.readdog.ports;

import org.json.JSONObject;

/**
 * Answer of a RequestAccessUtils request, on the main thread: successResponse or failResponse as the
 * server's status says, then endResponse; endResponse alone when no answer came.
 */
public interface Y_NetWorkSimpleResponse<T> {
    /**
     * bean is the data parsed into the requested class, and jsonObject is the whole answer, status
     * included.
     */
    void successResponse(T bean, JSONObject jsonObject);

    void failResponse(JSONObject response);

    void endResponse();
}
