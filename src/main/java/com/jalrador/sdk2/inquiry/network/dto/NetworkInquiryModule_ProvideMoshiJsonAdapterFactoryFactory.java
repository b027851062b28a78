/*
 * Has the same shape as the Companion variant, but provideMoshiJsonAdapterFactory reads the
 * adapter factory set from a static method on NetworkInquiryModule itself. create returns the one
 * instance held by InstanceHolder, and the set passes Preconditions2.checkNotNull before it is
 * returned.
 */
package com.jalrador.sdk2.inquiry.network.dto;

import util.check.Preconditions2;

import dagger.internal.Factory;

import com.squareup.moshi.JsonAdapter;

import java.util.Set;

public final class NetworkInquiryModule_ProvideMoshiJsonAdapterFactoryFactory implements Factory<Set<JsonAdapter.Factory>> {
  @Override
  public Set<JsonAdapter.Factory> get() {
    return provideMoshiJsonAdapterFactory();
  }

  public static NetworkInquiryModule_ProvideMoshiJsonAdapterFactoryFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static Set<JsonAdapter.Factory> provideMoshiJsonAdapterFactory() {
    Set<JsonAdapter.Factory> set = NetworkInquiryModule.provideMoshiJsonAdapterFactory();
    Preconditions2.checkNotNull(set);
    return set;
  }

  public static final class InstanceHolder {
    static final NetworkInquiryModule_ProvideMoshiJsonAdapterFactoryFactory INSTANCE = new NetworkInquiryModule_ProvideMoshiJsonAdapterFactoryFactory();

    private InstanceHolder() {}
  }
}
