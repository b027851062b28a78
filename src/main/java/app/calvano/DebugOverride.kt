/*
 * When overrideConfig is set, loadConfig uses it instead of the fallback config.
 */
package app.calvano

import parking.VehicleDetectionConfig

class DebugOverride {
    @Volatile var overrideConfig: VehicleDetectionConfig? = null
}
