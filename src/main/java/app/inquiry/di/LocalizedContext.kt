/*
 * Bundles an activity's application, its coroutine scope and an optional locale-specific context.
 * The locale string becomes a Context built from a copy of the application configuration.
 */
package app.inquiry.di

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class LocalizedContext(
    activity: FragmentActivity,
    locale: String?,
    val lifecycleCoroutineScope: CoroutineScope,
) {

    val application: Application = activity.application

    // Application context with the given locale applied; null when no non-blank locale is given.
    val localizedContext: Context? = locale?.takeUnless { it.isBlank() }?.let { validLocale ->
        application.resources.configuration.let { configuration ->
            Configuration(configuration).apply {
                // Underscores become hyphens for language tags, e.g. "pt_BR" becomes "pt-BR".
                setLocale(Locale.forLanguageTag(validLocale.replace("_", "-")))
            }
        }
    }?.let(application::createConfigurationContext)
}
