/*
 * Each get() call fetches an ApiService from the provider and wraps it in a new
 * DocumentUpload.Impl, returned as Object for callers to cast.
 */
package com.jalrador.sdk2.inquiry.document.network;

import app.di2.Factory;
import app.di2.Provider2;
import api.ApiService;

public final class DocumentUploadFactory implements Factory {

  public final Provider2<ApiService> apiProvider;

  public DocumentUploadFactory(Provider2<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final Object get() {
    ApiService apiService = apiProvider.get();
    return new DocumentUpload.Impl(apiService);
  }
}
