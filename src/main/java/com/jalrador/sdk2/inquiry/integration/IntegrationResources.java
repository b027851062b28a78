/*
 * Empty resource holder for the integration package; it cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.integration;

public final class IntegrationResources {

  private IntegrationResources() {}
}
