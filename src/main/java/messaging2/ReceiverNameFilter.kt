/*
 * Predicate true when a receiver's target equals and its component name matches the given pair.
 */
package messaging2

class ReceiverNameFilter(val target: BrazeBannerSuspendLambda, val componentName: String) : Function1<SdkState, Boolean>{
    override fun invoke(
        p1: SdkState
    ): Boolean {
        return p1.target == target && p1.componentName == componentName
    }
}
