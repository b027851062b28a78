/*
 * Has no members, and its private constructor prevents instantiation from elsewhere.
 */
package com.jalrador.sdk2.inquiry.sna;

public final class SnaResources {

  private SnaResources() {}
}
