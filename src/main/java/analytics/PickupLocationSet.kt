/*
 * Analytics event holding a single PrerequisiteType value that may be null.
 */
package analytics

import app.ui.callbacks.PrerequisiteType

class PickupLocationSet(val location: PrerequisiteType?) : AnalyticsEvent
