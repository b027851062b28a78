/*
 * Has no members, and its private constructor prevents instantiation from elsewhere.
 */
package com.jalrador.sdk2.inquiry.steps.ui;

public final class StepsUiResources {

  private StepsUiResources() {}
}
