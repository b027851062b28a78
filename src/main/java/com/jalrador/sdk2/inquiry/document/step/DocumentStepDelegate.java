/*
 * Wraps one InstanceFactory so DocumentStepSavedStateFactory can read its instance field when it
 * builds a view model.
 */
package com.jalrador.sdk2.inquiry.document.step;

import app.di2.InstanceFactory;

public final class DocumentStepDelegate {

  public final InstanceFactory provider;

  public DocumentStepDelegate(InstanceFactory provider) {
    this.provider = provider;
  }
}
