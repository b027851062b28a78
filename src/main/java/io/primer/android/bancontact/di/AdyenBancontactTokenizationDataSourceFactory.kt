/*
 * Builds the Adyen Bancontact remote tokenization data source from an HTTP client and an
 * API-version data provider, both taken from the SDK container that the given container's context
 * returns. Each dependency is searched across that SDK container's nested containers in iteration
 * order, and the first instance found wins. A missing or mistyped registration in one container
 * only records its error message, and an error is raised only when no container supplies the type.
 * The HTTP client is resolved first, so if it fails the data provider is never looked up.
 */
package io.primer.android.bancontact.di

import Bw.C_2
import io.primer.android.bancontact.implementation.tokenization.data.datasource.AdyenBancontactRemoteTokenizationDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider

/**
 * Because it is a no-argument function, every call to invoke repeats the full lookup and
 * constructs a new data source.
 */
class AdyenBancontactTokenizationDataSourceFactory(val container: AdyenBancontactContainer) :
    Function0<AdyenBancontactRemoteTokenizationDataSource> {

    override fun invoke(): AdyenBancontactRemoteTokenizationDataSource {
        // Each dependency is looked up in every registered container; failures are collected into the chain.
        val httpClientContainer = container.sdkContext.getSdkContainer()
        val httpClientName = PrimerHttpClient::class.java.name
        // Holds failure messages in insertion order, and the set drops repeats: three containers
        // that all lack the key give the same else message, so they leave a single entry.
        val httpClientChain = LinkedHashSet<String?>()
        var primerHttpClient: PrimerHttpClient? = null
        for (dependencyContainer in httpClientContainer.containers.values) {
            primerHttpClient =
                try {
                    // An absent key gives null, which matches neither branch and falls to the else
                    // throw. A registered value of the wrong class fails the cast. Both exceptions
                    // are caught below, so the next container is tried.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(httpClientName, PrimerHttpClient::class),
                            ]
                    ) {
                        is Function0<*> -> dependency.invoke() as PrimerHttpClient
                        is Lazy<*> -> dependency.value as PrimerHttpClient
                        else -> throw IllegalStateException(
                            "Unregistered type ${PrimerHttpClient::class} for a key $httpClientName",
                        )
                    }
                } catch (ex: Exception) {
                    httpClientChain.add(ex.message)
                    null
                }
            if (primerHttpClient != null) break
        }
        if (primerHttpClient == null) {
            // Also reached when there are no nested containers at all, in which case the loop
            // never runs and the chain in the message is empty.
            throw IllegalStateException(
                "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                    C_2.W(C_2.M(httpClientChain), " -> ", null, null, 0, null, null, 62),
            )
        }

        val dataProviderContainer = container.sdkContext.getSdkContainer()
        val dataProviderName = BaseDataProvider::class.java.name
        val dataProviderChain = LinkedHashSet<String?>()
        var primerCheckoutSdkVersionDataProvider: BaseDataProvider<PrimerApiVersion>? = null
        for (dependencyContainer in dataProviderContainer.containers.values) {
            primerCheckoutSdkVersionDataProvider =
                try {
                    // The cast to the generic provider type checks only the erased class at
                    // runtime, so a provider of another value type would not fail here.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(dataProviderName, BaseDataProvider::class),
                            ]
                    ) {
                        is Function0<*> -> dependency.invoke() as BaseDataProvider<PrimerApiVersion>
                        is Lazy<*> -> dependency.value as BaseDataProvider<PrimerApiVersion>
                        else -> throw IllegalStateException(
                            "Unregistered type ${BaseDataProvider::class} for a key $dataProviderName",
                        )
                    }
                } catch (ex: Exception) {
                    dataProviderChain.add(ex.message)
                    null
                }
            if (primerCheckoutSdkVersionDataProvider != null) break
        }
        if (primerCheckoutSdkVersionDataProvider == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: " +
                    C_2.W(C_2.M(dataProviderChain), " -> ", null, null, 0, null, null, 62),
            )
        }

        return AdyenBancontactRemoteTokenizationDataSource(
            primerHttpClient,
            primerCheckoutSdkVersionDataProvider::provide,
        )
    }
}
