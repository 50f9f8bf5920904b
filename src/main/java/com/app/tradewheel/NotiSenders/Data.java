package com.app.tradewheel.NotiSenders;

/**
 * The payload of a push message: the sender's push token, the icon, the text, the title and the
 * push token of the user it is sent to.
 */
public class Data {
    private String user;
    private int icon;
    private String body;
    private String title;
    private String sented;

    public Data(String user, int icon, String body, String title, String sented) {
        this.user = user;
        this.icon = icon;
        this.body = body;
        this.title = title;
        this.sented = sented;
    }
}
