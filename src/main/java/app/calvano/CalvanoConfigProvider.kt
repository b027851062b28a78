/*
 * Builds a CalvanoConfig from three sources: remote values for the interval and model thresholds,
 * a detection config, and the feature registry. The thresholds come from JSON parsed with Gson.
 * The detection config is the debug override when one is set, or else the parking flow fallback
 * config. Mode, leniency, sampling interval and window size are copied from that config as they
 * are.
 */
package app.calvano

import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import dagger.Lazy
import app.parking.flow2.ParkingFlowConfigurationFetcher
import com.google.gson.Gson
import io.bratavo.voi.photocapture.calvano.data.ThresholdsWrapper
import remoteconfig.RemoteValuesProvider

class CalvanoConfigProvider(
    private val parkingFlowConfigurationFetcher: ParkingFlowConfigurationFetcher,
    private val remoteConfig: RemoteValuesProvider,
    private val featuresRegistry: Lazy<FeatureRegistry>,
    private val debugOverride: DebugOverride
) : CalvanoConfigSource {

    override fun loadConfig(): CalvanoConfig {
        val interval = remoteConfig.vehicleDetectionInterval.toLong()

        val thresholdsJson = remoteConfig.calvanoThreshold.value?.value

        // Three cases give DEFAULT_THRESHOLDS through the elvis below: Gson throws, Gson returns a
        // null wrapper, or the wrapper's thresholdValues is null.
        val modelThresholds = try {
            val wrapper: ThresholdsWrapper? = Gson().fromJson(thresholdsJson, ThresholdsTypeToken().type)

            wrapper?.thresholdValues?.let { thresholdValues ->
                var fullVehicle = 0.10f
                var partialVehicle = 0.0f
                var noVehicle = 0.0f

                // Later entries overwrite earlier ones field by field, and a null field keeps the
                // prior value. For example, entries {full 0.3} then {full 0.5, noVehicle 0.2} give
                // 0.5, 0.0, 0.2. An empty list yields values equal to DEFAULT_THRESHOLDS.
                thresholdValues.forEach { threshold ->
                    threshold.fullVehicle?.let { fullVehicle = it.toFloat() }
                    threshold.partialVehicle?.let { partialVehicle = it.toFloat() }
                    threshold.noVehicle?.let { noVehicle = it.toFloat() }
                }

                CalvanoMlModelThresholds(
                    fullVehicle,
                    partialVehicle,
                    noVehicle
                )
            }

        } catch (e: Exception) {
            e.message
            null
        } ?: DEFAULT_THRESHOLDS

        // The volatile field is read once, so the fallback choice and the v2 flag below see the
        // same value.
        val overrideConfig = debugOverride.overrideConfig
        val fallback = overrideConfig
            ?: parkingFlowConfigurationFetcher.getFallbackConfig()
        val mode = fallback.mode
        val leniency = fallback.leniency
        val v2SamplingIntervalMs = fallback.samplingIntervalMs
        val detectionWindowSize = fallback.detectionWindowSize
        // A debug override always enables the v2 model; the feature registry is only consulted otherwise.
        val isV2Enabled = overrideConfig != null ||
                featuresRegistry.get().vehicleDetectionEnabled.providerAsBoolean()

        return CalvanoConfig(
            vehicleDetectionMode = mode,
            detectionIntervalMs = interval,
            modelThresholds = modelThresholds,
            isV2ModelEnabled = isV2Enabled,
            leniency = leniency,
            v2SamplingIntervalMs = v2SamplingIntervalMs,
            detectionWindowSize = detectionWindowSize,
        )
    }

    companion object {
        /**
         * Also the CalvanoConfig default for modelThresholds. The parser's starting values in
         * loadConfig match these.
         */
        val DEFAULT_THRESHOLDS = CalvanoMlModelThresholds(
            fullVehicle = 0.10f,
            partialVehicle = 0.0f,
            noVehicle = 0.0f
        )
    }
}
