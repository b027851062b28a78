/*
 * Declares what a selfie capture view must offer: its root layout and preview surfaces, setters
 * for callbacks, styles and overlay color, error and progress display, capture reset, an aspect
 * ratio query, and one large bindStyles call. bindStyles carries all texts, visibility flags,
 * styles and click handlers at once. A nested ViewFactory, itself a CustomViewFactory, creates the
 * concrete SelfieViewImpl. SelfieViewFactory uses a customized factory only when it implements
 * ViewFactory and otherwise falls back to SelfieViewCreator.
 */
package app.factory3

import android.content.Context
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.TaggedInvoker
import app.actions3.ProviderFunction
import app.callbacks7.DispatchCallback
import app.deferred.SaveAction
import app.dispatch2.DispatchFunction
import app.lambdas.ZeroArgLambda
import app.resolvers.DependencyLookup
import app.statusbar.StatusBarAppearance
import app.ui.callbacks.DependencyFactoryFunction
import capture.CaptureListener
import colors.ColorFilter
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import com.jalrador.sdk2.inquiry.selfie.view.SelfieOverlayView
import customization.CustomViewFactory
import flags.Flags
import inquiry.steps.actions.PanelComponents

interface SelfieView {

    /**
     * SelfieViewFactory binds renderings to this root and returns it as the created view.
     */
    fun getRoot(): ConstraintLayout
    fun getPreviewView(): PreviewView
    fun getCamera2Preview(): Camera2PreviewView

    fun setUiConfig(
        taggedInvoker: TaggedInvoker?
    )

    fun setLabelStyle(
        function: ProviderFunction?
    )

    /**
     * Nullable, unlike getPreviewView, so callers must allow for no camera view being returned.
     */
    fun getCameraView(): PreviewView?

    fun showError(
        title: String?,
        details: String?,
        function: DependencyFactoryFunction?
    )

    fun setPermissionState(
        saveAction: SaveAction?
    )

    fun hideProgress()

    fun applyStyle(
        style: StepStyles.SelfieStepStyle?,
        statusBarAppearance: StatusBarAppearance?
    )

    fun clearOverlay()

    fun resetCapture()

    fun setOverlayColor(
        intValue: Int
    )

    fun setCaptureListener(captureListener: CaptureListener?)

    fun setFrameHandler(
        dependencyLookup: DependencyLookup?
    )

    /**
     * Returns the ratio wrapped in an AspectRatio holding a Double, chosen by the Boolean
     * argument.
     */
    fun computeAspectRatio(
        width: Boolean
    ): AspectRatio

    /**
     * Passes every text, visibility flag, style and handler for the screen in one call; the
     * nullable parameters let a caller leave any of them out.
     */
    fun bindStyles(
        title: String?,
        titleHint: String?,
        description: String?,
        footnote: String?,
        submitButtonText: String?,
        submitButtonLoadingText: String?,
        captureButtonText: String?,
        shouldShowTitle: Boolean,
        shouldShowDescription: Boolean,
        shouldShowFootnote: Boolean,
        shouldShowSubmitButton: Boolean,
        shouldShowCaptureButton: Boolean,
        shouldShowCaptureSwitch: Boolean,
        captureSwitchText: String?,
        shouldShowFlash: Boolean,
        isDualCaptureFlow: Boolean,
        shouldShowHint: Boolean,
        shouldShowProgress: Boolean,
        shouldShowOverlay: Boolean,
        shouldShowCloseButton: Boolean,
        iconResId: Flags?,
        primaryLabel: String?,
        labelStyle: TextBasedComponentStyle?,
        overlayStyle: SelfieOverlayView.e_2?,
        disabledAlpha: Float,
        overlayColorFilter: ColorFilter?,
        overlayContentDescription: String?,
        defaultStyle: StepStyles.SelfieStepStyle?,
        type: PanelComponents?,
        onSubmitClicked: ZeroArgLambda?,
        onDualCaptureFlowSwitchClicked: DispatchFunction?,
        onCloseClicked: BrazeBannerSuspendLambda?,
        onErrorDismiss: DispatchCallback?
    )

    /**
     * Being a CustomViewFactory lets a customization manager supply this factory; create returns
     * the concrete SelfieViewImpl, not the interface.
     */
    interface ViewFactory : CustomViewFactory {
        fun create(
            context: Context,
            container: ViewGroup?
        ): SelfieViewImpl
    }
}
