/*
 * Hands the Dagger graph the set of Moshi JsonAdapter.Factory objects built by
 * NetworkInquiryModule's Companion. It does this through one shared factory object, and get and
 * the static method return the same checked set.
 */
package com.jalrador.sdk2.inquiry.network.dto;

import util.check.Preconditions2;

import dagger.internal.Factory;

import com.squareup.moshi.JsonAdapter;

import java.util.Set;

public final class NetworkInquiryModule_Companion_ProvideMoshiJsonAdapterFactoryFactory implements Factory<Set<JsonAdapter.Factory>> {
  @Override
  public Set<JsonAdapter.Factory> get() {
    return provideMoshiJsonAdapterFactory();
  }

  public static NetworkInquiryModule_Companion_ProvideMoshiJsonAdapterFactoryFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static Set<JsonAdapter.Factory> provideMoshiJsonAdapterFactory() {
    Set<JsonAdapter.Factory> set = NetworkInquiryModule.Companion.provideMoshiJsonAdapterFactory();
    // A null set from the module goes through Preconditions2.checkNotNull here, before any caller
    // can receive it.
    Preconditions2.checkNotNull(set);
    return set;
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this once, thread-safely, when InstanceHolder is first used, so create needs
     * no locking of its own.
     */
    static final NetworkInquiryModule_Companion_ProvideMoshiJsonAdapterFactoryFactory INSTANCE = new NetworkInquiryModule_Companion_ProvideMoshiJsonAdapterFactoryFactory();

    private InstanceHolder() {}
  }
}
