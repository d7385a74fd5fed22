/*
 * Holds the result fields shared by every billing answer. Both are strings, so a numeric code in
 * the JSON is held in its text form, such as "10000".
 */
package com.torletor.readdog.jokeradd;

/** The billing service's answer to an order query; resultCode 10000 means paid. */
public class VerityOrderInfo {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
