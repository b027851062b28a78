/*
 * Represents a payment method identified by a type string from the caller and supplies its
 * registrations through an anonymous PaymentMethodModule. Provider and navigation factory classes
 * are stored under that type, and a NativeUiDescriptorFactory and a CheckoutErrorMapper are
 * registered. h adds a reporter dependency container and a web redirect container to each SDK
 * container it receives. Several module hooks are left empty.
 */
package app.payment.method

import app.di.factory.ContainerFactory
import app.di.factory.ContainerProvider
import app.di.factory.ContainerResolver
import app.di.factory.DependencyFactory
import app.errors.CheckoutErrorMapper
import android.content.Context
import datasource.ManifestRemoteDataSource
import domain.BackendDrivenDelegate
import domain.BackendDrivenHandler
import domain.BackendDrivenInteractor
import domain.BackendDrivenRepository
import factories.ContainerFunction
import factories.ContainerSupplier
import io.primer.android.assets.ui.registry.BrandRegistry
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.paymentmethods.PaymentMethod
import io.primer.android.paymentmethods.PaymentMethodCheckerRegistry
import io.primer.android.paymentmethods.PaymentMethodDescriptorFactoryRegistry
import io.primer.android.paymentmethods.PaymentMethodModule
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.composer.provider.VaultedPaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.primer.android.webRedirectShared.di.WebRedirectContainer
import io.primer.checkout.orchestrator.presentation.BackendDrivenComposerProviderFactory
import io.primer.checkout.orchestrator.presentation.BackendDrivenNavigationHandlerFactory
import lazyinit.LazyFactory
import mapping.BackendDrivenMapper
import reporting.LogReporterProvider
import resolvers.ResolverLambda
import store.BackendDrivenStore
import suppliers.DefaultSupplier
import suppliers.InstanceSupplier

class BackendDrivenPaymentMethod(private val type: String) : PaymentMethod, DISdkComponent {
    /**
     * Created once per instance, so getModule returns the same object on every call.
     */
    private val module: PaymentMethodModule = object: PaymentMethodModule {
        // Stores the composer provider factory class, not an instance, under this method's type.
        override fun a(registry: PaymentMethodProviderFactoryRegistry) {
            registry.a[type] = BackendDrivenComposerProviderFactory::class.java
        }

        // Registers a new NativeUiDescriptorFactory for the type. That factory requires the
        // payment method it receives to be a BackendDrivenPaymentMethod.
        override fun b(registry: PaymentMethodDescriptorFactoryRegistry) {
            registry.a(type, NativeUiDescriptorFactory())
        }

        // Configuration, vaulted providers, brands and checkers get nothing from this module:
        // these hooks have empty bodies.
        override fun c(context: Context, configuration: ConfigurationData) {}

        override fun d(registry: VaultedPaymentMethodProviderFactoryRegistry) {}

        override fun e(registry: ErrorMapperRegistry) {
            registry.b(CheckoutErrorMapper())
        }

        override fun f(registry: BrandRegistry) {}

        override fun g(registry: PaymentMethodCheckerRegistry) {}

        // Runs once per SDK container. An empty list registers nothing, and each container gets
        // its own new reporter and web redirect containers.
        override fun h(containers: List<SdkContainer>) {
            containers.forEach { container ->
                val paymentMethod = this@BackendDrivenPaymentMethod
                // The reporter container is built around a DependencyFactory bound to this payment
                // method. Its dependency map is filled before the container is registered.
                val reporterContainer: DependencyContainer = LogReporterProvider(DependencyFactory(paymentMethod, 3))
                val registeredContainers = container.a
                val name = LogReporterProvider::class.java.name
                val dependencies = reporterContainer.a
                // Each entry is keyed by a class name together with its KClass. The store, data
                // source and mapper entries go through LazyFactory.of, and the rest are added as
                // given.
                dependencies[DependencyContainer.Key(BackendDrivenStore::class.java.name, BackendDrivenStore::class)] =
                    LazyFactory.of(InstanceSupplier(5))
                dependencies[DependencyContainer.Key(ManifestRemoteDataSource::class.java.name, ManifestRemoteDataSource::class)] =
                    LazyFactory.of(ContainerProvider(reporterContainer, 7))
                dependencies[DependencyContainer.Key(BackendDrivenRepository::class.java.name, BackendDrivenRepository::class)] =
                    ResolverLambda(reporterContainer, 10)
                dependencies[DependencyContainer.Key(BackendDrivenDelegate::class.java.name, BackendDrivenDelegate::class)] =
                    ContainerResolver(reporterContainer, 6)
                dependencies[DependencyContainer.Key(BackendDrivenHandler::class.java.name, BackendDrivenHandler::class)] =
                    ContainerFunction(reporterContainer, 6)
                dependencies[DependencyContainer.Key(BackendDrivenMapper::class.java.name, BackendDrivenMapper::class)] =
                    LazyFactory.of(DefaultSupplier(6))
                dependencies[DependencyContainer.Key(BackendDrivenInteractor::class.java.name, BackendDrivenInteractor::class)] =
                    ContainerSupplier(reporterContainer, 7)
                // Stored in container.a under the LogReporterProvider class name. That same map
                // then receives the web redirect container under its own class name.
                registeredContainers[name] = reporterContainer
                val webRedirectContainer = WebRedirectContainer(ContainerFactory(paymentMethod, 2))
                val webRedirectContainers = container.a
                val webRedirectName = WebRedirectContainer::class.java.name
                // c is called on the web redirect container before it is stored, so registration
                // happens only after that call returns.
                webRedirectContainer.c()
                webRedirectContainers[webRedirectName] = webRedirectContainer
            }
        }

        // Navigation uses the same type key as the provider registration.
        override fun i(registry: PaymentMethodNavigationFactoryRegistry) {
            registry.a[type] = BackendDrivenNavigationHandlerFactory::class.java
        }
    }

    /**
     * Returns false for every instance, whatever the type.
     */
    override fun a(): Boolean = false

    override fun getModule(): PaymentMethodModule {
        return module
    }

    override fun getType(): String = type
}
