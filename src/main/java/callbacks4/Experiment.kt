/*
 * Serializable pair of experiment reference and variate, both nullable.
 */
package callbacks4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.features.experiment.Experiment")
internal data class Experiment(
    val reference: String?,
    val variate: String?,
)
