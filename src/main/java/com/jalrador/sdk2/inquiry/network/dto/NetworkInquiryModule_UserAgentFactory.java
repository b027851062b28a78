/*
 * Provides the user agent from NetworkInquiryModule's own static userAgent method rather than the
 * Companion's, after a Preconditions2.checkNotNull check. create returns the lone instance kept in
 * InstanceHolder.
 */
package com.jalrador.sdk2.inquiry.network.dto;

import util.check.Preconditions2;

import dagger.internal.Factory;

public final class NetworkInquiryModule_UserAgentFactory implements Factory<String> {
  @Override
  public String get() {
    return userAgent();
  }

  public static NetworkInquiryModule_UserAgentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String userAgent() {
    String userAgent = NetworkInquiryModule.userAgent();
    Preconditions2.checkNotNull(userAgent);
    return userAgent;
  }

  public static final class InstanceHolder {
    static final NetworkInquiryModule_UserAgentFactory INSTANCE = new NetworkInquiryModule_UserAgentFactory();

    private InstanceHolder() {}
  }
}
