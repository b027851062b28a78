/*
 * Declares a class with no members, whose private constructor stops instances being made outside
 * it.
 */
package com.jalrador.sdk2.inquiry.sandbox;

public final class SandboxResources {
  private SandboxResources() {}
}
