/*
 * Serves colors, strings, raw data, a font and formatted currency amounts from an Android context.
 * Every lookup goes through getActiveContext, so after createPackageContext builds a context with
 * a new language, later lookups resolve against it. getLocale still reads the base context.
 * Currency formatting uses the JVM default locale, which createPackageContext also changes. It
 * reports failures to every given callback before returning plain fallback text.
 */
package io.bratavo.common.localization

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import app.network.callbacks.ResultCallback
import compat.ColorCompat
import app.resources.CurrencyAmount
import app.resources.ResourceProvider
import java.io.InputStream
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal class ResourceProviderImpl(
    initialAppContext: Context,
    private val errorReporters: List<ResultCallback>
) : ResourceProvider {

    private var appContext = initialAppContext
    private var localizedContext: Context? = null

    override fun getColorResource(id: Int): Int = ColorCompat.getColor(getActiveContext(), id)

    override fun getColor(resId: Int): Int = getColorResource(resId)

    override fun getInteger(id: Int): Int = getActiveContext().resources.getDimensionPixelSize(id)

    override fun getStringResource(id: Int): String = getActiveContext().getString(id)

    override fun getString(resId: Int): String = getStringResource(resId)

    override fun openInputStream(): InputStream =
        getActiveContext().resources.openRawResource(2131951624)

    override fun getFormattedString(id: Int, vararg args: Any): String =
        getActiveContext().getString(id, *args)

    override fun getStringArray(): Array<String> =
        getActiveContext().resources.getStringArray(2130903055)

    override fun getTypeface(): Typeface =
        ResourcesCompat.getFont(getActiveContext(), R.font.poppins) ?: Typeface.DEFAULT

    override fun getCurrencyName(currencyAmount: CurrencyAmount): String =
        with(currencyAmount) {
            // Amounts are in cents, so 1250 with EUR is formatted as 12.5 in the default locale's
            // currency style. A code such as XYZ that Currency.getInstance rejects makes it throw,
            // and the text becomes "12.5 XYZ".
            try {
                NumberFormat.getCurrencyInstance().apply {
                    currency = Currency.getInstance(currencyCode)
                }.format(centsAmount.toFloat() / 100)
            } catch (e: Exception) {
                errorReporters.forEach { it.onException(FailedToFormatCurrency(this, e)) }
                "${centsAmount.toFloat() / 100} $currencyCode"
            }
        }

    override fun formatAmount(amount: CurrencyAmount): String = getCurrencyName(amount)

    /**
     * Reads the first locale of the base context, not the localized one.
     */
    override fun getLocale(): String = appContext.resources.configuration.locales.get(0).language

    /**
     * Replaces only the base context; a localized context created earlier still wins in
     * getActiveContext.
     */
    override fun initialize(context: Context) {
        appContext = context
    }

    /**
     * Keeps the country of the first configured locale and swaps only the language, so "de" on an
     * en-US setup gives de-US. It also changes the process-wide default locale and the layout
     * direction.
     */
    override fun createPackageContext(localeLanguageCode: String): Context {
        val currentLocaleCode = appContext.resources.configuration.locales.get(0).country
        val locale = Locale(localeLanguageCode, currentLocaleCode)

        Locale.setDefault(locale)

        val config = Configuration(appContext.resources.configuration)

        config.setLocale(locale)
        config.setLayoutDirection(locale)

        localizedContext = appContext.createConfigurationContext(config)
        return localizedContext ?: appContext
    }

    // Localized context once one was created, otherwise the app context
    fun getActiveContext() = localizedContext ?: appContext

    @Keep
    data class FailedToFormatCurrency(val currencyAmount: CurrencyAmount, val exception: Exception) :
        Exception("Cannot format currency: $currencyAmount", exception)
}
