/*
 * Formats a MonetaryAmount as a String. On every call it looks up a decimal-format interactor in
 * the currency format container and passes it the amount wrapped in FormatCurrencyParams.
 */
package app.providers

import io.primer.android.components.currencyformat.domain.interactors.FormatAmountToDecimalInteractor
import io.primer.android.components.currencyformat.domain.models.FormatCurrencyParams
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataWithInputProvider
import io.primer.android.data.settings.internal.MonetaryAmount

class AmountFormatProvider(val container: CurrencyFormatContainer) :
    BaseDataWithInputProvider<MonetaryAmount, String> {
    override fun a(amount: MonetaryAmount): String {
        val name = FormatAmountToDecimalInteractor::class.java.name
        // The entry must be registered under this exact key, which pairs the interactor's class
        // name with its class. A Function0 entry is invoked on each call and a Lazy entry yields
        // its value. Any other result, null included, throws IllegalStateException.
        val factory = container.a.get(
            DependencyContainer.Key(name, FormatAmountToDecimalInteractor::class)
        )
        // Registered entries are either factories or lazy singletons
        val interactor = when (factory) {
            is Function0<*> -> factory.invoke() as FormatAmountToDecimalInteractor
            is Lazy<*> -> factory.value as FormatAmountToDecimalInteractor
            else -> throw IllegalStateException(
                "Unregistered type ${FormatAmountToDecimalInteractor::class} for a key $name"
            )
        }
        // The interactor's result is cast to String, so any other type throws ClassCastException
        // here.
        return interactor.a(FormatCurrencyParams(amount)) as String
    }
}
