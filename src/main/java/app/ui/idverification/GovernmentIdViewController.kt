/*
 * Contract for the government ID step view: initInsets runs once, render runs for each Rendering,
 * and Factory creates the concrete view.
 */
package app.ui.idverification

import android.content.Context
import android.view.ViewGroup
import customization.ViewFactory
import governmentid.IdTypeSelectScreen.Rendering
import views.ViewEnvironment

interface GovernmentIdViewController {
    fun initInsets()
    fun render(viewEnvironment: ViewEnvironment, rendering: Rendering)

    fun interface Factory : ViewFactory<Rendering> {
        fun createView(context: Context, group: ViewGroup): GovernmentIdStepView
    }
}
