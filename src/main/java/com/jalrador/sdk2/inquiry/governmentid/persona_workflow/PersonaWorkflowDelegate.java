/*
 * Wraps one InstanceFactory so PersonaWorkflowSavedStateFactory can read its instance field when
 * it builds a view model.
 */
package com.jalrador.sdk2.inquiry.governmentid.persona_workflow;

import app.di2.InstanceFactory;

public final class PersonaWorkflowDelegate {

  public final InstanceFactory provider;

  public PersonaWorkflowDelegate(InstanceFactory provider) {
    this.provider = provider;
  }
}
