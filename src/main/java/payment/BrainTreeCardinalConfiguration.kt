package payment

/** How 3-D Secure (Cardinal) challenges are shown: the UI type and the render types allowed. */
data class BrainTreeCardinalConfiguration(
    val uiType: String?,
    val renderTypes: List<String>,
)
