/*
 * Builds the analytics provider data from two parts: a parent application id read under
 * "parentApplicationId" from the resolved meta data source, with an empty string as the default,
 * and the result of the container's "ANALYTICS_DATA" provider.
 */
package app.analytics.providers

import io.primer.android.analytics.data.models.AnalyticsData
import io.primer.android.analytics.data.models.AnalyticsProviderData
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.infrastructure.datasource.MetaDataSource
import io.primer.android.core.utils.BaseDataProvider

class AnalyticsProviderDataProvider(
    private val analyticsContainer: AnalyticsContainer,
) : BaseDataProvider<AnalyticsProviderData> {

  override fun provide(): AnalyticsProviderData {
    val parentAppId = analyticsContainer.resolve<MetaDataSource>().b.value.getString("parentApplicationId", "")
    // If resolving or running that provider throws, the analytics part becomes null and the id is
    // still returned.
    val primerAnalyticsData = runCatching {
      analyticsContainer.resolve<BaseDataProvider<AnalyticsData>>("ANALYTICS_DATA").provide()
    }.getOrNull()
    return AnalyticsProviderData(parentAppId, primerAnalyticsData)
  }
}
