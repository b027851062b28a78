/*
 * View factory that creates a GovernmentIdStepView for the given context and optional parent
 * container.
 */
package app.verification.inquiry

import android.content.Context
import android.view.ViewGroup
import app.ui.idverification.GovernmentIdStepView
import app.ui.idverification.GovernmentIdViewController

class RendererViewFactory : GovernmentIdViewController.Factory {

    override fun createView(context: Context, container: ViewGroup?): GovernmentIdStepView {
        return GovernmentIdStepView(context, container)
    }
}
