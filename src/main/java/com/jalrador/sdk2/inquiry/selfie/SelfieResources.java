/*
 * Keeps two constant attribute-id arrays in SelfieStyleableAttrs, one of two entries and one of
 * five, on a class that cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.selfie;

public final class SelfieResources {
  private SelfieResources() {}

  public static final class SelfieStyleableAttrs {
    public static final int[] firstAttrs = new int[] { 2130970047, 2130970053 };

    public static final int[] secondAttrs = new int[] { 2130970052, 2130970055, 2130970059, 2130970060, 2130970061 };
  }
}
