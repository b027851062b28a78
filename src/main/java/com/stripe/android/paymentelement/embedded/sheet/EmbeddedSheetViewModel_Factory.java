/*
 * Dagger factory that builds an EmbeddedSheetViewModel from an EmbeddedSheetComponent and a
 * CoroutineScope, each taken from its own provider.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedSheetViewModel_Factory implements Factory<EmbeddedSheetViewModel> {
    private final Provider<EmbeddedSheetComponent> componentProvider;
    private final Provider<CoroutineScope> customViewModelScopeProvider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private EmbeddedSheetViewModel_Factory(Provider<EmbeddedSheetComponent> componentProvider, Provider<CoroutineScope> customViewModelScopeProvider) {
        this.componentProvider = componentProvider;
        this.customViewModelScopeProvider = customViewModelScopeProvider;
    }

    @Override
    public EmbeddedSheetViewModel get() {
        // Each get call resolves both providers again and constructs a new view model, so nothing
        // is cached at this level.
        return newInstance(componentProvider.get(), customViewModelScopeProvider.get());
    }

    public static EmbeddedSheetViewModel_Factory create(Provider<EmbeddedSheetComponent> componentProvider, Provider<CoroutineScope> customViewModelScopeProvider) {
        return new EmbeddedSheetViewModel_Factory(componentProvider, customViewModelScopeProvider);
    }

    /**
     * newInstance takes resolved values directly, which lets a caller build the view model without
     * providers.
     */
    public static EmbeddedSheetViewModel newInstance(EmbeddedSheetComponent component, CoroutineScope customViewModelScope) {
        return new EmbeddedSheetViewModel(component, customViewModelScope);
    }
}
