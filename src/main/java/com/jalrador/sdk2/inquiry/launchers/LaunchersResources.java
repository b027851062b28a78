/*
 * Empty resource holder for this package; it cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.launchers;

public final class LaunchersResources {

  private LaunchersResources() {}
}
