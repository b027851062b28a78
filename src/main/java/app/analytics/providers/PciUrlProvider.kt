/*
 * Returns the string from the container's "PCI_URL_PROVIDER" provider, or null if resolving or
 * calling that provider throws.
 */
package app.analytics.providers

import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.core.utils.BaseDataProvider

class PciUrlProvider(
  private val analyticsContainer: AnalyticsContainer,
) : BaseDataProvider<String?> {
  override fun provide(): String? {
    return runCatching {
      analyticsContainer.resolve<BaseDataProvider<String>>("PCI_URL_PROVIDER").provide()
    }.getOrNull()
  }
}
