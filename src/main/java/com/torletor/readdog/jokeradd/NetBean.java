/*
 * The answer to order and submit: the shared result code and message, plus the orderId that submit
 * and query take back.
 */
package com.torletor.readdog.jokeradd;

/** The billing service's answer to an order or a code; resultCode 10000 means taken. */
public class NetBean extends VerityOrderInfo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
