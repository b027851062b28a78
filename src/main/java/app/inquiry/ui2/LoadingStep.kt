/*
 * Named step wrapping a LoadingFragment under a fixed name, the same name that LoadingModel
 * reports.
 */
package app.inquiry.ui2

import com.jalrador.sdk2.inquiry.internal.loading.LoadingFragment

internal class LoadingStep(
    val loadingFragment: LoadingFragment,
) : NamedStep {
    override val name: String get() = "\$pi2_loading"
}
