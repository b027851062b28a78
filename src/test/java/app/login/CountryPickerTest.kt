/*
 * Runs CountrySelectorImpl under CountryPickerViewModel, with a fixed SIM country and a
 * ResourceProvider backed by the Robolectric application's strings. uiState is collected in the
 * view model's own scope, and the main looper is idled after each change so that launched work
 * completes. One test checks the sort order, the first selection taken from the SIM country, and
 * that a new choice moves the selection. The other checks the starting country for null, empty and
 * unknown SIM codes.
 */
package app.login

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.resources.CurrencyAmount
import app.resources.ResourceProvider
import countrypicker.CountryPickerViewModel
import io.bratavo.voi.login.CountryInfo
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The country picker of the phone sign-in, over the app's own country list resource. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryPickerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Reads strings from the app's resources; the rest is not used by the country selector. */
    private val resources = object : ResourceProvider {
        override fun getString(resId: Int) = app.getString(resId)
        override fun getFormattedString(resId: Int, vararg formatArgs: Any) = app.getString(resId, *formatArgs)
        override fun getColor(resId: Int) = error("unused")
        override fun getTypeface(): Typeface = error("unused")
        override fun openInputStream() = error("unused")
        // initialize does nothing, while every other member not needed here throws if it is
        // reached.
        override fun initialize(context: Context) = Unit
        override fun createPackageContext(packageName: String) = error("unused")
        // Always answers "en".
        override fun getLocale() = "en"
        override fun getInteger(resId: Int) = error("unused")
        override fun formatAmount(amount: CurrencyAmount) = error("unused")
        override fun getStringArray() = error("unused")
    }

    /**
     * Each selector gets its own provider, whose countryIso is exactly the code passed in, null
     * included.
     */
    private fun selector(simIso: String?) = CountrySelectorImpl(object : DeviceCountryProvider {
        override val countryIso = simIso
    }, resources)

    @Test
    fun pickerMarksTheSimCountryAndFollowsANewChoice() {
        val selector = selector("no")
        val viewModel = CountryPickerViewModel(selector)
        // Keeps a collector on uiState in viewModelScope for the rest of the test, and the idle
        // that follows lets the launched work run.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        shadowOf(Looper.getMainLooper()).idle()

        val list = viewModel.uiState.value.countriesList
        // The names must already be in sorted order, shown by comparing the list with a sorted
        // copy of itself.
        assertEquals(list.map { it.countryInfo.countryName }.sorted(), list.map { it.countryInfo.countryName })
        // The lower-case SIM code "no" matches the ISO code NO, and exactly one entry is selected.
        assertEquals(listOf(CountryInfo("Norway", "+47", "NO")), list.filter { it.isSelected }.map { it.countryInfo })

        // Finland is chosen by its ISO code; after idling, FI is the only selected entry, so the
        // selection moves away from the SIM country rather than being added next to it.
        viewModel.selectCountry(list.first { it.countryInfo.isoCode == "FI" }.countryInfo)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("FI"), viewModel.uiState.value.countriesList.filter { it.isSelected }.map { it.countryInfo.isoCode })
    }

    @Test
    fun noSimCountryFallsBackToSwedenAndAnUnknownOneSelectsNothing() {
        // Null and empty SIM codes both fall back to Sweden, while an unknown code such as zz
        // leaves selectedCountry null instead of falling back.
        assertEquals(CountryInfo("Sweden", "+46", "SE"), selector(null).selectedCountry.value)
        assertEquals(CountryInfo("Sweden", "+46", "SE"), selector("").selectedCountry.value)
        assertEquals(null, selector("zz").selectedCountry.value)
    }
}
