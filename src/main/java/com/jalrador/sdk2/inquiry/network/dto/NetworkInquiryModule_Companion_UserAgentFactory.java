/*
 * Supplies the user agent string from NetworkInquiryModule's Companion to Dagger. get and
 * userAgent both return it after a Preconditions2.checkNotNull check, and create always hands out
 * the single object kept in InstanceHolder.
 */
package com.jalrador.sdk2.inquiry.network.dto;

import util.check.Preconditions2;

import dagger.internal.Factory;

public final class NetworkInquiryModule_Companion_UserAgentFactory implements Factory<String> {
  @Override
  public String get() {
    return userAgent();
  }

  public static NetworkInquiryModule_Companion_UserAgentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String userAgent() {
    String userAgent = NetworkInquiryModule.Companion.userAgent();
    Preconditions2.checkNotNull(userAgent);
    return userAgent;
  }

  public static final class InstanceHolder {
    static final NetworkInquiryModule_Companion_UserAgentFactory INSTANCE = new NetworkInquiryModule_Companion_UserAgentFactory();

    private InstanceHolder() {}
  }
}
