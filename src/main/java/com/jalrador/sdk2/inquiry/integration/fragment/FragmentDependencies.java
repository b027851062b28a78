/*
 * Wraps one dependency container in a public field for factories to read.
 */
package com.jalrador.sdk2.inquiry.integration.fragment;

public final class FragmentDependencies {
  public final Yl.e_2 dependencies;

  public FragmentDependencies(Yl.e_2 dependencies) {
    this.dependencies = dependencies;
  }
}
