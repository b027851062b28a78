/*
 * Empty resource holder for this package; it cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.logger;

public final class LoggerResources {

  private LoggerResources() {}
}
