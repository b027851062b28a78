/*
 * Each get() call builds a new DocumentRepository.Impl from three values: an ApiService, a
 * StepCallback and a DataCollector, each fetched from its provider at that moment. The result is
 * returned as Object, so callers cast it back to the Impl type.
 */
package com.jalrador.sdk2.inquiry.document.network;

import app.di2.Factory;
import app.di2.Provider2;
import api.ApiService;
import selfie.api.StepCallback;
import datacollection.DataCollector;
import collector.DataCollectorProvider;

public final class DocumentRepositoryFactory implements Factory {

  public final Provider2<ApiService> apiProvider;
  public final Provider2<StepCallback> repositoryProvider;
  /**
   * The provider whose get() yields the DataCollector handed to the repository, whatever its name
   * suggests.
   */
  public final DataCollectorProvider config;

  /**
   * The two Provider2 parameters are raw, so their element types go unchecked until get() results
   * are assigned in get().
   */
  public DocumentRepositoryFactory(
      Provider2 apiProvider,
      Provider2 repositoryProvider,
      DataCollectorProvider config) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.config = config;
  }

  @Override
  public final Object get() {
    ApiService apiService = apiProvider.get();
    StepCallback repository = repositoryProvider.get();
    // The collector provider's result is cast; another type throws ClassCastException here.
    DataCollector dataCollector = (DataCollector) config.get();
    return new DocumentRepository.Impl(apiService, repository, dataCollector);
  }
}
