/*
 * Pairs a pre-ride config with two completion flags that start false.
 */
package ride

data class PrerideInfo(
  val prerideConfig: PrerideConfig = PrerideConfig(),
  val reactionGameCompleted: Boolean = false,
  val helmetSelfieUploaded: Boolean = false,
)
