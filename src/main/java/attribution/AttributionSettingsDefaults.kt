package attribution

import settings.AttributionSettingsInterface

// Leaves the attribution settings builder unchanged.
internal object AttributionSettingsDefaults : (AttributionSettingsInterface.Builder) -> Unit {
    /**
     * Empty, so the builder keeps whatever values it already holds.
     */
    override fun invoke(attributionSettings: AttributionSettingsInterface.Builder) {
    }
}
