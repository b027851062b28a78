/*
 * Empty resource holder for the internal package; it cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.internal;

public final class InternalResources {

  private InternalResources() {}
}
