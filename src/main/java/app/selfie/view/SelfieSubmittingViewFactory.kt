/*
 * Default factory: each create call inflates a new, unattached SelfieSubmittingView.
 */
package app.selfie.view

import android.content.Context
import android.view.ViewGroup

internal class SelfieSubmittingViewFactory : ResolvedFeature.Factory {
  override fun create(context: Context, container: ViewGroup?): SelfieSubmittingView {
    return SelfieSubmittingView(context, container)
  }
}
