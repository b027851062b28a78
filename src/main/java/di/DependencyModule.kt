/*
 * Registers one entry keyed by MockViewModelFactory's class name and class; its value is a lambda,
 * so the factory is built from config only when the lambda runs.
 */
package di

import app.di.factory.DependencyFactory2
import io.primer.android.core.di.DependencyContainer
import payment.mock.MockViewModelFactory

class DependencyModule(val config: DependencyFactory2) : DependencyContainer()
{
    fun registerDependencies() {
        a.put(
            DependencyContainer.Key(MockViewModelFactory::class.java.name, MockViewModelFactory::class),
            { MockViewModelFactory(config) }
        )
    }
}
