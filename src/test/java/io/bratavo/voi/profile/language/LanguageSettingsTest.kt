/*
 * Wires the real LanguagePreferencesImpl and FeaturesRegistry to fakes: settings backed by one
 * nullable field, a device locale fixed to Swedish, local toggles on the test application, a
 * remote fetcher with fixed answers, and backend flags that never have a value. After each change
 * the test builds a fresh LanguageViewModel, so each assertion sees a view model made after that
 * change. With nothing stored, the device language is selected. A stored Hebrew is hidden and
 * English selected until the local override turns its feature on, and clearing the choice falls
 * back to the device language.
 */
package io.bratavo.voi.profile.language

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.feature.config.LocalFeatureToggles
import app.feature.config.OverriddenValue
import app.resources.ResourceProvider
import app.ui5.LiveDataHolder
import app.user.UserSettings
import kotlinx.coroutines.Dispatchers
import locale.LanguagePreferences.Language
import locale.LanguagePreferencesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher
import java.lang.reflect.Proxy

/** The app language a rider picks is kept in the settings and shown selected; Hebrew only while its feature is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageSettingsTest {
    /**
     * Like a plain throwing proxy, except answer gets each called method's name and may return a
     * value; below it gives every FeatureStore method an empty LiveData.
     */
    private inline fun <reified T> unused(crossinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private var storedLocale: String? = null
    /**
     * getLocale and setLocale go through storedLocale, so the test reads exactly what the
     * preferences persisted.
     */
    private val settings = object : UserSettings by unused<UserSettings>() {
        override fun getLocale() = storedLocale
        override fun setLocale(locale: String?) { storedLocale = locale }
    }
    private val deviceInSwedish = object : ResourceProvider by unused<ResourceProvider>() {
        override fun getLocale() = "sv"
    }
    private val toggles = LocalFeatureToggles(ApplicationProvider.getApplicationContext())
    private val registry = FeaturesRegistry(
        toggles,
        RemoteConfigStore(object : RemoteValuesFetcher {
            // Calls the callback at once, so anything waiting on a fetch finishes immediately.
            override suspend fun fetchRemoteValues(callback: (() -> Unit)?) { callback?.invoke() }
            override fun getMinimumIntValue(key: String) = 500
            override fun getString(key: String) = ""
            override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
        }),
        // No backend flag has a value yet.
        unused<FeatureStore> { MutableLiveData<OverriddenValue<Boolean>?>(null) },
        object : LiveDataHolder { override val liveData = MutableLiveData<OverriddenValue<Boolean>?>(null) },
    )
    private val preferences = LanguagePreferencesImpl(settings, deviceInSwedish, registry)

    /**
     * single throws unless exactly one language is marked selected, so every call also checks that
     * rule.
     */
    private fun selected(viewModel: LanguageViewModel) = viewModel.state.value.languages.single { it.isSelected }.lang

    @Test
    fun pickedLanguageIsKeptAndHebrewNeedsItsFeature() {
        assertEquals(Language.SWEDISH, selected(LanguageViewModel(preferences, registry, Dispatchers.Unconfined)))

        preferences.setLanguage(Language.HEBREW)
        assertEquals("he", storedLocale)
        val withoutHebrew = LanguageViewModel(preferences, registry, Dispatchers.Unconfined)
        assertFalse(withoutHebrew.languages.contains(Language.HEBREW))
        // With Hebrew stored but its feature off, English is selected, not the device's Swedish.
        assertEquals(Language.ENGLISH, selected(withoutHebrew))

        // A local override turns the Hebrew feature on; a view model built afterwards selects the
        // stored Hebrew.
        toggles.setBooleanOverride(true, "CE-2622")
        assertEquals(Language.HEBREW, selected(LanguageViewModel(preferences, registry, Dispatchers.Unconfined)))

        preferences.setLanguage(null)
        // Null clears storedLocale, so the device locale "sv" decides again.
        assertEquals(Language.SWEDISH, preferences.getLanguage())
    }
}
