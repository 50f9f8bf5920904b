package com.app.tradewheel.NotiSenders;

/**
 * The push server's answer: success is 1 when the message was accepted.
 */
public class MyResponse {
    public int success;
}
