/*
 * Optional pre-ride check settings, each null unless the caller supplies one.
 */
package ride

data class PrerideConfig(
  val catchTheHelmet: CatchTheHelmetGameParams? = null,
  val helmetSelfie: HelmetSelfieConfig? = null,
  val requireChildSeatSafetyConfirmation: Boolean? = null,
)
