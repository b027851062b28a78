package com.telrofen.welcome_sdk.data.remote.api;

import app.validation.f_2;
import app.validation.i;
import app.validation.p_2;
import app.validation.t_2;

import app.validation.a_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

/**
 * Every conference-queue call sends the same "X-Incode-Hardware-Id" value.
 */
public interface ConferenceQueueApi {
    /**
     * The add and index calls must pass the same queueName value to refer to the same queue.
     */
    @p_2("omni/queue/conference/add")
    Observable<ResponseBody> addToConferenceQueue(@i("X-Incode-Hardware-Id") String headerId,@t_2("queueName") String queueName, @a_2 RequestBody requestBody);
    @f_2("omni/queue/conference/index")
    Observable<ResponseBody> getConferenceQueueIndex(@i("X-Incode-Hardware-Id") String headerId,@t_2("queueName") String queueName);
    @f_2("omni/get/interviewer-info")
    Observable<ResponseBody> getInterviewerInfo(@i("X-Incode-Hardware-Id") String headerId);
}
