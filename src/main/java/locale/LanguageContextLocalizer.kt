/*
 * Localizes a Context by first initializing the resource provider with it, then creating a package
 * context for the preferred language code.
 */
package locale

import android.content.Context
import app.resources.ResourceProvider

class LanguageContextLocalizer(
    private val resourceProvider: ResourceProvider,
    private val languagePreferences: LanguagePreferences
) : ContextLocalizer {

    override fun wrapContext(context: Context): Context {
        resourceProvider.initialize(context)
        return resourceProvider.createPackageContext(
            languagePreferences.getLanguage().code
        )
    }
}
