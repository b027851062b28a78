/*
 * Each get() call builds a new DocumentCapturer.Impl from an ApiService and a CaptureRepository
 * taken from two providers. The result is typed Object, so a caller must cast it back to
 * DocumentCapturer.Impl before use.
 */
package com.jalrador.sdk2.inquiry.document.network;

import app.di2.Factory;
import app.di2.Provider2;
import api.ApiService;
import storage.CaptureRepository;

public final class DocumentCapturerFactory implements Factory {

  public final Provider2<ApiService> apiProvider;
  public final Provider2<CaptureRepository> repositoryProvider;

  public DocumentCapturerFactory(
      Provider2<ApiService> apiProvider, Provider2<CaptureRepository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    // The API service is fetched before the repository, and both providers are called again for
    // every instance built.
    ApiService apiService = apiProvider.get();
    CaptureRepository repository = repositoryProvider.get();
    return new DocumentCapturer.Impl(apiService, repository);
  }
}
