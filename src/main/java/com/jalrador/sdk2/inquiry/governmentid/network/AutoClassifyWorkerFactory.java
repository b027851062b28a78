/*
 * Each get() call builds a new AutoClassifyWorker.Impl from a GovIdApi and a GovIdRepository,
 * fetched from two providers in that order. The result is returned as Object, so callers cast it
 * back to AutoClassifyWorker.Impl.
 */
package com.jalrador.sdk2.inquiry.governmentid.network;

import app.di2.Factory;
import app.di2.Provider2;
import govid.GovIdRepository;

public final class AutoClassifyWorkerFactory implements Factory {

  public final Provider2<GovIdApi> apiProvider;
  public final Provider2<GovIdRepository> repositoryProvider;

  public AutoClassifyWorkerFactory(
      Provider2<GovIdApi> apiProvider, Provider2<GovIdRepository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    GovIdApi api = apiProvider.get();
    GovIdRepository repository = repositoryProvider.get();
    return new AutoClassifyWorker.Impl(api, repository);
  }
}
