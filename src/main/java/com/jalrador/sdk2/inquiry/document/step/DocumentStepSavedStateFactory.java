/*
 * Creates a DocumentStepViewModel from the saved-state handle and camera screen binding passed to
 * create, plus a DocumentStepController.Factory read from the delegate's instance holder.
 */
package com.jalrador.sdk2.inquiry.document.step;

import androidx.lifecycle.SavedStateHandle;

import app.action.ActionHandler;

public final class DocumentStepSavedStateFactory implements DocumentStepViewModel.Factory {

  public final DocumentStepDelegate holder;

  public DocumentStepSavedStateFactory(DocumentStepDelegate holder) {
    this.holder = holder;
  }

  @Override
  public final DocumentStepViewModel create(
      SavedStateHandle handle, ActionHandler.CameraScreenBinding action) {
    // Read on each create call rather than in the constructor, and cast; the cast throws
    // ClassCastException if the holder stores another type.
    DocumentStepController.Factory factory =
        (DocumentStepController.Factory) holder.provider.instance;
    return new DocumentStepViewModel(handle, action, factory);
  }
}
