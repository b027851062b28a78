/*
 * Returns the string stored under "parentApplicationId" in the meta data source resolved from the
 * analytics container, passing an empty string as the default value.
 */
package app.analytics.providers

import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.infrastructure.datasource.MetaDataSource
import io.primer.android.core.utils.BaseDataProvider

class ParentAppIdProvider(
    private val analyticsContainer: AnalyticsContainer
) : BaseDataProvider<String> {

    override fun provide(): String {
        return analyticsContainer.resolve<MetaDataSource>().b.value.getString("parentApplicationId", "")
    }
}
