/*
 * Saves and resolves the app language, falling back from the user's saved locale to the resource
 * provider's locale, and to English when the code is unknown or its feature is off.
 */
package locale

import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.resources.ResourceProvider
import app.user.UserSettings
import locale.LanguagePreferences.Language

class LanguagePreferencesImpl(
    private val userSettings: UserSettings,
    private val resourceProvider: ResourceProvider,
    private val featuresRegistry: FeatureRegistry
) : LanguagePreferences {

    override fun setLanguage(language: Language?) {
        userSettings.setLocale(language?.code)
    }

    override fun getLanguage(): Language {
        val code = userSettings.getLocale() ?: resourceProvider.getLocale()

        // The code must equal a Language code exactly; any other value leaves null, which takeIf
        // passes on unchanged.
        val storedLanguage = Language.values().firstOrNull { it.code == code }

        // Hebrew and Polish are only offered while their features are enabled
        val supportedStoredLanguage = storedLanguage.takeIf {
            (it != Language.HEBREW || featuresRegistry.hebrewLocaleFeature.providerAsBoolean()) &&
                (it != Language.POLISH || featuresRegistry.and45Feature.providerAsBoolean())
        }

        // Example: the saved code is Polish's but and45Feature is off, so takeIf yields null and
        // English is returned.
        return supportedStoredLanguage ?: Language.ENGLISH
    }
}
