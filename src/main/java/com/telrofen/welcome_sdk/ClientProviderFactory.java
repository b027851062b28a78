/*
 * Holds four untyped values and reads them in one of two ways. As an RxJava Consumer, accept
 * passes the received item to IncodeWelcome.startFlow3, together with the values cast to owner,
 * flow config, Android Context and onboarding listener. As an e_2, create casts each value to q_2
 * and passes it to the registry's e method to build an hc.c_2.
 */
package com.telrofen.welcome_sdk;

import android.content.Context;

import io.reactivex.functions.Consumer;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import mc.b_2;
import mc.e_2;
import mc.q_2;
import mc.r;

public final class ClientProviderFactory implements Consumer, e_2 {
    public final Object owner;
    public final Object config;
    public final Object context;
    public final Object listener;

    public ClientProviderFactory(Object owner, Object config, Object context, Object listener) {
        this.owner = owner;
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Works only when the four fields hold exactly the types cast here; an instance built with q_2
     * values for create would throw ClassCastException on this path.
     */
    @Override
    public void accept(Object obj) {
        IncodeWelcome.startFlow3((IncodeWelcome) this.owner, (FlowConfig) this.config, (Context) this.context, (IncodeWelcome.OnboardingListener) this.listener, obj);
    }

    @Override
    public Object create(b_2 registry) {
        // The registry must be an r, or this cast throws. The fields go to e in declaration order,
        // and the results are cast to three Executors and then a ScheduledExecutorService.
        r container = (r) registry;
        return new hc.c_2(container.a(Zb.e_2.class), container.d(Ic.f_2.class),
                (Executor) container.e((q_2) this.owner), (Executor) container.e((q_2) this.config),
                (Executor) container.e((q_2) this.context), (ScheduledExecutorService) container.e((q_2) this.listener));
    }
}
