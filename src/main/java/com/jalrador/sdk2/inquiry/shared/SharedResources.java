/*
 * Groups three public int arrays of styleable attribute ids in the nested SharedStyleables class,
 * while the outer class's private constructor keeps it from being instantiated elsewhere.
 */
package com.jalrador.sdk2.inquiry.shared;

public final class SharedResources {

  private SharedResources() {}

  public static final class SharedStyleables {

    // Styleable attribute id arrays
    public static final int[] attrsFirst = {
      2130970049,
      2130970050,
      2130970057,
      2130970058,
    };

    public static final int[] attrsSecond = {
      2130970045,
      2130970046,
      2130970063,
    };

    public static final int[] attrsThird = {
      2130970056,
      2130970062,
    };
  }
}
