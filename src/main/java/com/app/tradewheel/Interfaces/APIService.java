/*
 * Retrofit interface with one POST to fcm/send that serializes a Sender as JSON and parses a
 * MyResponse, using fixed content-type and authorization headers.
 */
package com.app.tradewheel.Interfaces;

import com.app.tradewheel.NotiSenders.MyResponse;
import com.app.tradewheel.NotiSenders.Sender;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIService {
    @Headers(
            {
                    "Content-Type:application/json",
                    "Authorization:key=YOUR_FCM_SERVER_KEY"
            }
    )

    @POST("fcm/send")
    Call<MyResponse> sendNotification(@Body Sender body);
}
