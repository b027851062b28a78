package com.stripe.android.paymentelement.embedded.sheet;

import app.di2.Factory;
import app.di2.Provider2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each get() resolves both providers again and builds a new view model. Nothing is cached here, so
 * any reuse has to happen outside this factory.
 */
public final class EmbeddedSheetViewModel_Factory implements Factory<EmbeddedSheetViewModel> {
    private final Provider2<EmbeddedSheetComponent> componentProvider;
    private final Provider2<CoroutineScope> customViewModelScopeProvider;

    private EmbeddedSheetViewModel_Factory(Provider2<EmbeddedSheetComponent> componentProvider, Provider2<CoroutineScope> customViewModelScopeProvider) {
        this.componentProvider = componentProvider;
        this.customViewModelScopeProvider = customViewModelScopeProvider;
    }

    @Override
    public EmbeddedSheetViewModel get() {
        return newInstance(componentProvider.get(), customViewModelScopeProvider.get());
    }

    public static EmbeddedSheetViewModel_Factory create(Provider2<EmbeddedSheetComponent> componentProvider, Provider2<CoroutineScope> customViewModelScopeProvider) {
        return new EmbeddedSheetViewModel_Factory(componentProvider, customViewModelScopeProvider);
    }

    /**
     * Static, so a caller that already holds both values can skip the providers.
     */
    public static EmbeddedSheetViewModel newInstance(EmbeddedSheetComponent component, CoroutineScope customViewModelScope) {
        return new EmbeddedSheetViewModel(component, customViewModelScope);
    }
}
