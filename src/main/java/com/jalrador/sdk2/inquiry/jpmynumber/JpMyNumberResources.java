/*
 * Empty resource holder for this package; it cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.jpmynumber;

public final class JpMyNumberResources {

  private JpMyNumberResources() {}
}
