/*
 * Wires the vault manager feature into a dependency container: validation rules, remote and local
 * data sources for listing, deleting and exchanging vaulted payment methods, the repositories and
 * interactors built on them, and the delegates on top. Shared services and the API version come
 * from the SDK container, while feature types are resolved from this container itself.
 * Registration hands the container lambdas rather than finished objects, so the SDK container is
 * only looked up when a lambda runs. The method also adds a vault error mapper to the SDK's error
 * mapper registry as a side effect.
 */
package io.primer.android.vault.di

import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.payments.core.helpers.PaymentMethodPaymentDelegate
import io.primer.android.vault.implementation.errors.data.mapper.VaultErrorMapper
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.LocalVaultedPaymentMethodsDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.RemoteVaultedPaymentMethodDeleteDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.RemoteVaultedPaymentMethodsDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.VaultedPaymentMethodExchangeDataSourceRegistry
import io.primer.android.vault.implementation.vaultedMethods.data.mapping.VaultedPaymentMethodAdditionalDataMapperRegistry
import io.primer.android.vault.implementation.vaultedMethods.data.repository.VaultedPaymentMethodExchangeRepositoryImpl
import io.primer.android.vault.implementation.vaultedMethods.data.repository.VaultedPaymentMethodsRepositoryImpl
import io.primer.android.vault.implementation.vaultedMethods.domain.FetchVaultedPaymentMethodsInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.FindVaultedPaymentMethodInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.VaultedPaymentMethodsDeleteInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.VaultedPaymentMethodsExchangeInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.repository.VaultedPaymentMethodExchangeRepository
import io.primer.android.vault.implementation.vaultedMethods.domain.repository.VaultedPaymentMethodsRepository
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.VaultedPaymentMethodAdditionalDataValidatorRegistry
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.resolvers.VaultManagerInitValidationRulesResolver
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules.SdkInitializedRule
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules.ValidClientSessionCustomerIdRule
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.VaultManagerComposerDelegate
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.VaultManagerDelegate

/**
 * The SDK container is taken as a provider function, and each lambda below calls it afresh, so
 * every dependency is built against whichever SdkContainer the provider returns at that moment.
 */
class VaultManagerContainer(private val sdkContainerProvider: () -> SdkContainer) :
    DependencyContainer() {
    override fun registerInitialDependencies() {
        // Each validation rule and the rules resolver takes its single dependency from the SDK
        // container, with the type inferred from the constructor parameter.
        registerFactory<SdkInitializedRule> {
            SdkInitializedRule(
                sdkContainerProvider.invoke().resolve()
            )
        }
        registerFactory<ValidClientSessionCustomerIdRule> {
            ValidClientSessionCustomerIdRule(sdkContainerProvider.invoke().resolve())
        }

        registerFactory<VaultManagerInitValidationRulesResolver> {
            VaultManagerInitValidationRulesResolver(
                sdkContainerProvider.invoke().resolve()
            )
        }

        // Passes a bound reference to the version provider's provide method rather than a value,
        // so the data source can read the API version on each call instead of one fixed at
        // construction.
        registerSingleton<RemoteVaultedPaymentMethodsDataSource> {
            RemoteVaultedPaymentMethodsDataSource(
                sdkContainerProvider.invoke().resolve(),
                (sdkContainerProvider.invoke().resolve<BaseDataProvider<PrimerApiVersion>>())::provide
            )
        }
        // Built with no arguments, so it depends on neither container.
        registerFactory<LocalVaultedPaymentMethodsDataSource> {
            LocalVaultedPaymentMethodsDataSource()
        }

        registerSingleton<RemoteVaultedPaymentMethodDeleteDataSource> {
            RemoteVaultedPaymentMethodDeleteDataSource(
                sdkContainerProvider.invoke().resolve(),
                (sdkContainerProvider.invoke().resolve<BaseDataProvider<PrimerApiVersion>>())::provide
            )
        }

        // The exchange registry gets the same two SDK inputs as the other remote data sources: a
        // resolved dependency plus the API version provider reference.
        registerSingleton<VaultedPaymentMethodExchangeDataSourceRegistry> {
            VaultedPaymentMethodExchangeDataSourceRegistry(
                sdkContainerProvider.invoke().resolve(),
                (sdkContainerProvider.invoke().resolve<BaseDataProvider<PrimerApiVersion>>())::provide
            )
        }

        // A bare resolve() goes through this container, so the interactor's dependency must be
        // registered by this container under the type its constructor expects.
        registerFactory<FetchVaultedPaymentMethodsInteractor> { FetchVaultedPaymentMethodsInteractor(resolve()) }

        registerFactory<FindVaultedPaymentMethodInteractor> {
            FindVaultedPaymentMethodInteractor(
                resolve()
            )
        }

        registerFactory<VaultedPaymentMethodAdditionalDataValidatorRegistry> {
            VaultedPaymentMethodAdditionalDataValidatorRegistry()
        }

        registerSingleton<VaultedPaymentMethodAdditionalDataMapperRegistry> {
            VaultedPaymentMethodAdditionalDataMapperRegistry()
        }
        // Three arguments are resolved from this container and the last from the SDK container;
        // the parameter types Kotlin infers from the constructor decide which registration each
        // resolve() reaches.
        registerSingleton<VaultedPaymentMethodsRepository> {
            VaultedPaymentMethodsRepositoryImpl(
                resolve(),
                resolve(),
                resolve(),
                sdkContainerProvider.invoke().resolve()
            )
        }
        // All four arguments come from this container, so each of their types must be registered
        // here for the repository to be built.
        registerSingleton<VaultedPaymentMethodExchangeRepository> {
            VaultedPaymentMethodExchangeRepositoryImpl(
                resolve(),
                resolve(),
                resolve(),
                resolve()
            )
        }
        registerSingleton<VaultedPaymentMethodsDeleteInteractor> {
            VaultedPaymentMethodsDeleteInteractor(resolve())
        }
        registerSingleton<VaultedPaymentMethodsExchangeInteractor> {
            VaultedPaymentMethodsExchangeInteractor(
                resolve()
            )
        }

        // Registered under the DEFAULT_COMPOSER name; the composer delegate below resolves it with
        // that same name.
        registerFactory<PaymentMethodPaymentDelegate>(DEFAULT_COMPOSER) {
            PaymentMethodPaymentDelegate(resolve(), resolve())
        }

        registerFactory<VaultManagerComposerDelegate> {
            VaultManagerComposerDelegate(resolve<PaymentMethodPaymentDelegate>(DEFAULT_COMPOSER))
        }
        // The top-level delegate takes three dependencies from this container, matched by its
        // constructor parameter types.
        registerSingleton<VaultManagerDelegate> { VaultManagerDelegate(resolve(), resolve(), resolve()) }
        // Runs directly during registration rather than inside a lambda, so the SDK container must
        // already be able to resolve ErrorMapperRegistry when this method is called.
        sdkContainerProvider.invoke().resolve<ErrorMapperRegistry>()
            .register(VaultErrorMapper())
    }

    private companion object {
        /**
         * Links the payment delegate registration to its lookup; renaming one use without the
         * other breaks resolution of the composer delegate.
         */
        private const val DEFAULT_COMPOSER = "DEFAULT_COMPOSER"
    }
}
