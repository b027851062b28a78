/*
 * Declares the contract for the government ID screen view: a FrameLayout root that hosts it, a
 * render call that supplies all content, styling and callbacks at once, and unbind. Instances come
 * from a GovIdViewFactory, which ScreenRendererFunction resolves before creating the view.
 */
package app.callbacks

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.connection.ActionHolder
import app.connection.BuiltLayout
import app.di.factory.SwitchLambda
import app.dispatch3.ClickAction
import app.dispatch3.DependencyProvider
import app.dispatch3.DispatchFunction
import c5.DocumentFileRef
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import customization.ViewFactory
import flags.Flags
import ki.ViewEnvironment

interface GovIdScreenView {
    /**
     * The view that callers attach to the layout; ScreenRendererFunction returns the created
     * binding's root to its caller.
     */
    val root: FrameLayout

    /**
     * Every argument is non-null, so callers must have all content, styles and handlers ready
     * before one render call.
     */
    fun render(
        bindingAnalytics: ViewEnvironment,
        gallerySelectionTitle: DocumentFileRef,
        mainContentTitle: String,
        mainContentUrl: String,
        gallerySelectionText: String,
        gallerySelectionUrl: String,
        takePictureTitle: String,
        takePictureText: String,
        reviewerViewBindingContent: ActionHolder.CaptureContent,
        takePictureUrl: BuiltLayout,
        messageUrl: RemoteImage,
        reviewerViewBindingActionHolder: Flags,
        reviewerViewBindingAnalytics: Boolean,
        reviewerViewBindingWidgetSpec: Boolean,
        reviewerViewBindingThemeSet: StepStyles.GovernmentIdStepStyle,
        reviewerViewBindingAssetsProvider: String,
        reviewerViewBindingLocalizer: StyleElements.Axis,
        reviewerViewBindingController: String,
        reviewerViewBindingRunner: SwitchLambda,
        reviewerViewBindingDispatchFunction: ClickAction,
        reviewerViewBindingDependencyProvider: DependencyProvider,
        followerViewBindingRendering: DispatchFunction
    )

    /**
     * Pairs with render.
     */
    fun unbind()

    /**
     * ScreenRendererFunction uses a registered customization of this type when present; otherwise
     * it casts its built-in factory to it.
     */
    interface GovIdViewFactory : ViewFactory {
        // Called with the context and parent passed to ScreenRendererFunction, unchanged.
        fun createView(
            context: Context,
            parent: ViewGroup
        ): GovIdScreenBinding
    }
}
