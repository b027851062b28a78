/*
 * Reads the configuration file delivered by a KlarnaSdk asset fetch and narrows it to what applies
 * to the running app. getValidItems keeps only the overrides that pass the package, OS,
 * app-version and integration-name checks. isAvailable builds on that list. The URL lookups pick
 * an API or asset entry by name and let UrlSelector choose among its URLs. scheduleRefresh routes
 * the SDK's refresh callback to the overridable onRefresh hook.
 */
package sdk.config

import app.klarna.KlarnaIntegrationController
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import config.ConfigChecks
import config.ConfigEntry
import config.UrlEntry
import config.UrlSelector
import config.model.ConfigFile
import config.model.ConfigSelectors
import fe.ResolvedFeature
import se.KlarnaSdk

/**
 * Wraps a [KlarnaSdk] and provides filtration of config on top of asset fetching
 */
open class ConfigurationFilter internal constructor(feature: ResolvedFeature<*, *>
) : ConfigurationFeature {

    /**
     * Locking on KlarnaSdk makes the null check and the assignment of sharedInstance one step, so
     * two filters built at once cannot both claim it.
     */
    val sdk: KlarnaSdk = synchronized(KlarnaSdk) {
        KlarnaSdk(feature).also {
            // the first instance created becomes the shared one
            if (KlarnaSdk.sharedInstance == null) {
                KlarnaSdk.sharedInstance = it
            }
        }
    }


    override fun getConfiguration(): ConfigFile? {
        // Null asset data gives null, but data of another type throws on the cast.
        return sdk.assetData?.data as ConfigFile?
    }

    override fun isAvailable(): Boolean {
        // Takes the enabled flag of the first valid item that has one; no config, no overrides or
        // no such flag all give false.
        return getValidItems()?.mapNotNull { it?.flags?.enabled }?.firstOrNull() ?: false
    }

    override fun getValidItems(): ArrayList<ConfigEntry>? {
        // Null means there is no file or no overrides, while an empty list means overrides exist
        // but none passed.
        val file = getConfiguration() ?: return null


        val overrides = file.configuration?.overrides ?: return null

        val feature = sdk.feature()
        val integration = feature?.integrationController() as KlarnaIntegrationController?
        val externalIntegration = integration
                ?.externalIntegration


        // Without an application context, both values fall back to "not-available" and are still
        // passed to the package check.
        val packageName = KlarnaMobileSDKCommon.application?.applicationContext?.packageName ?: "not-available"
        val version = KlarnaMobileSDKCommon.application
                ?.applicationContext
                ?.let { context ->
                    context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
                } ?: "not-available"


        val list: ArrayList<ConfigEntry> = ArrayList<ConfigEntry>()

        for (override in overrides.toList()) {
            // Any throwable raised while checking an override drops only that override; the loop
            // goes on with the next.
            try {
                val package_name_check = ConfigChecks.checkPackageName(override, packageName, version)
                val os_check = ConfigChecks.checkOs(override)
                val app_version_check = ConfigChecks.checkAppVersion(override)
                // Passes when there are no rules, no names or an empty names list, or when a name
                // equals the external integration's name value. For names ["a","b"], an
                // integration named "b" passes and "c" fails.
                val integration_check = {
                    override.rules?.let { rules ->
                        rules.names?.toList()?.let { allowedIntegrations ->
                            (allowedIntegrations.isEmpty() || allowedIntegrations.any { it == externalIntegration?.name?.value })
                        }
                    } ?: true

                }.invoke()

                val checks = listOf(package_name_check, os_check, app_version_check, integration_check)

                // Comparing to true lets a null check result count as a failure.
                if (checks.all { it == true }) {
                    list.add(override)
                }
            } catch (ignored: Throwable) {
            }
        }

        return list
    }

    override fun getSiwkConfig(region: ConfigSelectors.Region, locale: ConfigSelectors.Locale, platform: ConfigSelectors.Platform): UrlEntry? {
        return getConfiguration()
                ?.configuration
                ?.apis
                ?.firstOrNull {
                    // Only the first API entry with this fixed name is used.
                    it.name == "siwk-oidc-idp"
                }
                ?.urls
                ?.let { urls ->
                    UrlSelector.select(urls, region, locale, platform)
                }
    }


    /**
     * Hook for subclasses; it does nothing here and runs whenever the SDK calls refreshCallback.
     */
    open fun onRefresh() {}

    override fun scheduleRefresh() {
        // Each call replaces any earlier callback.
        sdk.refreshCallback = {
            onRefresh()
        }

    }

    override fun getPaymentConfig(name: ConfigSelectors.Name, region: ConfigSelectors.Region, locale: ConfigSelectors.Locale, platform: ConfigSelectors.Platform): UrlEntry? {
        return getConfiguration()
                ?.configuration
                ?.assets
                ?.firstOrNull {
                    // Entries are matched on the selector's value, not the selector itself.
                    it.name == name.value
                }?.urls?.let {
                    UrlSelector.select(it, region, locale, platform)
                }
    }
}
