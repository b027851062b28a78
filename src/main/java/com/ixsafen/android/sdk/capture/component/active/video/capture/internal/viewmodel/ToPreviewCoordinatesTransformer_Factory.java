/*
 * Supplies ToPreviewCoordinatesTransformer through the javax.inject Provider interface. The
 * transformer has no fields, so create returns one lazily initialized shared factory, while get
 * and newInstance each build a new transformer.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ToPreviewCoordinatesTransformer_Factory implements Provider<ToPreviewCoordinatesTransformer> {
  @Override
  public ToPreviewCoordinatesTransformer get() {
    return newInstance();
  }

  public static ToPreviewCoordinatesTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToPreviewCoordinatesTransformer newInstance() {
    return new ToPreviewCoordinatesTransformer();
  }

  public static final class InstanceHolder {
    private static final ToPreviewCoordinatesTransformer_Factory INSTANCE = new ToPreviewCoordinatesTransformer_Factory();

    private InstanceHolder() {}
  }
}
