/*
 * Maps each polling tick to a workflow load for the device's current language, using the
 * repository's context, workflow run id and feature repository.
 */
package app.network2

import app.compat.ConfigurationLocales
import app.functions4.ThrowingFunction
import java.util.Locale

internal class LocaleWorkflowMapper<T, R>(
    private val repository: ResolvedFeature
) : ThrowingFunction<T, Any?> {

    override fun apply(t: T): Any {
        // The polling tick value itself is not used
        (t as Number).toLong()
        val locales = ConfigurationLocales.getLocales(repository.contextHolder.context.resources.configuration)
        // Falls back to English when no locales are configured or the first one is null; e.g.
        // [fr-CA, en-US] gives the tag fr-CA.
        val locale = if (locales.size() > 0) locales.get(0) ?: Locale.ENGLISH else Locale.ENGLISH
        val languageTag = locale.toLanguageTag()
        val workflowRunId = repository.workflowConfig.getWorkflowRunId()
        return repository.featureRepository.loadWorkflow(languageTag, workflowRunId)
    }
}
