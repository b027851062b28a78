/*
 * Default selfie view factory, which builds a SelfieViewImpl from the given context and optional
 * container.
 */
package app.factory3

import android.content.Context
import android.view.ViewGroup

class SelfieViewCreator : SelfieView.ViewFactory {
    override fun create(
        context: Context,
        container: ViewGroup?
    ): SelfieViewImpl =
        SelfieViewImpl(
            context,
            container
        )
}
