/*
 * Declares Retrofit calls for a conference queue: joining a named queue, reading the current index
 * in that queue, and fetching interviewer info. Each returns an RxJava Observable of the raw
 * response body and sends the hardware-id header, which Retrofit leaves out when the value is
 * null.
 */
package com.telrofen.welcome_sdk.data.remote.api;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import retrofit2.http.Body;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

public interface ConferenceQueueApi {
    @PUT("omni/queue/conference/add")
    Observable<ResponseBody> addToConferenceQueue(@Header("X-Incode-Hardware-Id") String headerId,@Query("queueName") String queueName, @Body RequestBody requestBody);
    @GET("omni/queue/conference/index")
    Observable<ResponseBody> getConferenceQueueIndex(@Header("X-Incode-Hardware-Id") String headerId,@Query("queueName") String queueName);
    @GET("omni/get/interviewer-info")
    Observable<ResponseBody> getInterviewerInfo(@Header("X-Incode-Hardware-Id") String headerId);
}
