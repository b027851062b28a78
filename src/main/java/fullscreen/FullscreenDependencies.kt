/*
 * Holds the controller and analytics logger that the fullscreen message handler works with, each
 * read through WeakRefDelegate as a nullable property, plus the shared error text used when the
 * controller is absent.
 */
package fullscreen

import action.ActionHost
import app.analytics2.AnalyticsLoggerDelegate
import app.util5.WeakRefDelegate
import welletix.WelleTixController

class FullscreenDependencies(
    welleTixController: WelleTixController,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?,
) : ActionHost {

    val welleTixController: WelleTixController? by WeakRefDelegate(welleTixController)

    override val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)

    val welleTixControllerNullMessage = "WelleTixController is null"
}
