/*
 * Reports an experiment reference and its variate, using setExperiment as the identifier rather
 * than experiment.
 */
package app.payload

internal data class ExperimentPayload(val reference: String?, val variate: String?) : Payload {

    override val identifier: String
        get() = "setExperiment"

    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf("reference" to reference, "variate" to variate)
    }
}
