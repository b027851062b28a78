/*
 * Holds three constant attribute-id arrays in StyleableAttrs, with 3, 2 and 31 entries, on a class
 * that cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.resources;

public final class AppResources {
  private AppResources() {}

  public static final class StyleableAttrs {
    /**
     * Each array sits in a public static final field, so every user reads the same shared array
     * object.
     */
    public static final int[] firstAttrs = new int[] { 2130970048, 2130970060, 2130970061 };

    public static final int[] secondAttrs = new int[] { 2130970051, 2130970054 };

    public static final int[] thirdAttrs = new int[] { 2130969682, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044 };
  }
}
