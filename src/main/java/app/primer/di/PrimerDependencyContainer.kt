/*
 * Adds factory lambdas to the inherited container map, each keyed by a class name and its KClass.
 * Factories resolve one another through this[...], so PaymentMethodRepository feeds
 * SelmeVikDataSource, and both feed PaymentFlowInteractor. The settings value goes to every
 * factory that accepts it.
 */
package app.primer.di

import app.di.factory.SwitchLambda
import app.primer.wiring.ServiceFactory
import app.selmevik.PaymentMethodRepository
import app.selmevik.SelmeVikDataSource
import auth.CodeRequester
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider
import jalvodor.PaymentFlowInteractor

class PrimerDependencyContainer(val settings: SwitchLambda) : DependencyContainer() {
    // Registers a factory for each dependency this module provides.
    fun registerDependencies() {
    // Creates a ServiceFactory from settings each time it is invoked and returns that factory's
    // paymentMethodRepository.
    a[DependencyContainer.Key(PaymentMethodRepository::class.java.name, PaymentMethodRepository::class)] = {
        ServiceFactory(settings).paymentMethodRepository
    }

    // The repository and access token lookups happen when the lambda runs, not at registration.
    a[DependencyContainer.Key(SelmeVikDataSource::class.java.name, SelmeVikDataSource::class)] = {
        SelmeVikDataSourceFactory(
            apiVersionProvider = ::ApiVersionFunctionA,
            paymentMethodRepository = this[PaymentMethodRepository::class],
            accessTokenDataSource = this[AccessTokenDataSource::class],
            settings,
        ).getSelmeVikDataSource()
    }

    a[DependencyContainer.Key(CodeRequester::class.java.name, CodeRequester::class)] = {
        CodeRequester(
            selmeVikDataSource = this[SelmeVikDataSource::class],
            remoteConfigRepository = this[RemoteConfigRepository::class],
            settings,
        )
    }

    a[DependencyContainer.Key(PaymentFlowInteractor::class.java.name, PaymentFlowInteractor::class)] = DependencyLambda@{
        val paymentMethodRepository = this[PaymentMethodRepository::class]
        val selmeVikDataSource = this[SelmeVikDataSource::class]
        // A null lookup throws at the !!. Any implementation other than DefaultCodeDataRepository
        // makes this factory return null instead of an interactor.
        val codeDataRepository = this[CodeDataRepository::class]!! as? DefaultCodeDataRepository ?: run {
            return@DependencyLambda null
        }

        PaymentFlowInteractor(paymentMethodRepository, selmeVikDataSource, codeDataRepository) as? PaymentFlowInteractor ?: run {
            return@DependencyLambda null
        }
    }
    }

    // Reads the API version from the wrapped provider.
    class ApiVersionFunctionA(private val receiver: BaseDataProvider) : Function0<PrimerApiVersion> {
    /**
     * The provider's result is cast to PrimerApiVersion, so any other type throws
     * ClassCastException.
     */
    override fun invoke(): PrimerApiVersion = receiver.provide() as PrimerApiVersion
}

    // Reads the API version from the wrapped provider.
    class ApiVersionFunctionB(private val receiver: BaseDataProvider) : Function0<PrimerApiVersion> {
    override fun invoke(): PrimerApiVersion = receiver.provide() as PrimerApiVersion
}
}
