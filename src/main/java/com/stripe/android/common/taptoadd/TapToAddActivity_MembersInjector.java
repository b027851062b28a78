/*
 * Fills three fields of an existing TapToAddActivity: its navigator, registrar and image
 * repository. create stores a provider for each field. injectMembers resolves the providers and
 * assigns the fields through the static inject methods, which write the fields directly, so those
 * fields must be visible to this class.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Provider;

import com.stripe.android.common.taptoadd.ui.TapToAddNavigator;

import inject.MembersInjector;

public final class TapToAddActivity_MembersInjector implements MembersInjector<TapToAddActivity> {
  private final Provider<TapToAddNavigator> tapToAddNavigatorProvider;

  private final Provider<TapToAddRegistrar> tapToAddRegistrarProvider;

  private final Provider<TapToAddImageRepository> tapToAddImageRepositoryProvider;

  private TapToAddActivity_MembersInjector(
      Provider<TapToAddNavigator> tapToAddNavigatorProvider,
      Provider<TapToAddRegistrar> tapToAddRegistrarProvider,
      Provider<TapToAddImageRepository> tapToAddImageRepositoryProvider) {
    this.tapToAddNavigatorProvider = tapToAddNavigatorProvider;
    this.tapToAddRegistrarProvider = tapToAddRegistrarProvider;
    this.tapToAddImageRepositoryProvider = tapToAddImageRepositoryProvider;
  }

  @Override
  public void injectMembers(TapToAddActivity instance) {
    // Fields are set in the order navigator, registrar, image repository. The activity should not
    // read them until injectMembers returns, because any field not yet set still holds whatever it
    // held before.
    injectTapToAddNavigator(instance, tapToAddNavigatorProvider.get());
    injectTapToAddRegistrar(instance, tapToAddRegistrarProvider.get());
    injectTapToAddImageRepository(instance, tapToAddImageRepositoryProvider.get());
  }

  public static MembersInjector<TapToAddActivity> create(
      Provider<TapToAddNavigator> tapToAddNavigatorProvider,
      Provider<TapToAddRegistrar> tapToAddRegistrarProvider,
      Provider<TapToAddImageRepository> tapToAddImageRepositoryProvider) {
    return new TapToAddActivity_MembersInjector(tapToAddNavigatorProvider, tapToAddRegistrarProvider, tapToAddImageRepositoryProvider);
  }

  /**
   * Each inject method overwrites one field with the given value and checks nothing. A null
   * argument leaves the field null, and a second call replaces the first value.
   */
  public static void injectTapToAddNavigator(TapToAddActivity instance,
      TapToAddNavigator tapToAddNavigator) {
    instance.tapToAddNavigator = tapToAddNavigator;
  }

  public static void injectTapToAddRegistrar(TapToAddActivity instance,
      TapToAddRegistrar tapToAddRegistrar) {
    instance.tapToAddRegistrar = tapToAddRegistrar;
  }

  public static void injectTapToAddImageRepository(TapToAddActivity instance,
      TapToAddImageRepository tapToAddImageRepository) {
    instance.tapToAddImageRepository = tapToAddImageRepository;
  }
}
