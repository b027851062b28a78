/*
 * Gives access to app resources behind one interface: strings, colors, integers, a typeface, an
 * input stream, locale, package contexts and currency amount formatting.
 */
package app.resources

import android.content.Context
import android.graphics.Typeface
import java.io.InputStream

interface ResourceProvider {
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String
    fun getColor(resId: Int): Int
    fun getString(resId: Int): String
    /**
     * getStringResource, getColorResource and getCurrencyName have default bodies that delegate to
     * getString, getColor and formatAmount. Implementers therefore only need to supply the base
     * methods.
     */
    fun getStringResource(resId: Int): String = getString(resId)
    fun getColorResource(resId: Int): Int = getColor(resId)
    fun getTypeface(): Typeface
    fun openInputStream(): InputStream
    fun initialize(context: Context)
    fun createPackageContext(packageName: String): Context
    fun getLocale(): String
    fun getInteger(resId: Int): Int
    fun formatAmount(amount: CurrencyAmount): String
    fun getCurrencyName(currencyAmount: CurrencyAmount): String = formatAmount(currencyAmount)
    fun getStringArray(): Array<String>
}
