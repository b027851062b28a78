/*
 * Workflow ViewFactory for OutputBuilder renderings that delegates all work to a
 * BuilderViewFactory wrapping CameraScreenBuilder. The constructor's dependencies go straight into
 * that builder, and only the tracking logger is also kept as a property.
 */
package app.animation2

import android.content.Context
import android.view.ViewGroup
import app.camera2.CameraPreview2
import app.camera2.GovernmentIdFeed
import app.connection.ActionHolder.OutputBuilder
import app.featureflags.FeatureFlagManager
import com.squareup.workflow1.ui.BuilderViewFactory
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import kotlin.reflect.KClass

class CameraScreenViewBinder(
    governmentIdFeed: GovernmentIdFeed,
    cameraPreview: CameraPreview2,
    featureFlagManager: FeatureFlagManager,
    private val trackingEventsLogger: TrackingEventsLogger
) : ViewFactory<OutputBuilder> {
    /**
     * Built once per binder, so every view built here shares the same feed, preview, flag manager
     * and logger instances.
     */
    private val viewFactory = BuilderViewFactory(
        OutputBuilder::class,
        CameraScreenBuilder(
            governmentIdFeed,
            cameraPreview,
            featureFlagManager,
            trackingEventsLogger
        )
    )

    /**
     * The type is delegated so the workflow registry matches this binder to OutputBuilder
     * renderings exactly as the wrapped factory does.
     */
    override val type: KClass<in OutputBuilder>
        get() = viewFactory.type

    /**
     * Arguments are forwarded unchanged; view creation and rendering updates all happen inside
     * CameraScreenBuilder.
     */
    override fun buildView(
        initialRendering: OutputBuilder,
        initialViewEnvironment: ViewEnvironment,
        contextForNewView: Context,
        container: ViewGroup?
    ) =
        viewFactory.buildView(
            initialRendering,
            initialViewEnvironment,
            contextForNewView,
            container
        )
}
