package io.bratavo.voi.home

/** Function reference that hands ride sheet events to the bound [HomeFragment]. See [RideSheetEventForwarder]. */
class RideSheetEventRelay(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.a_2(arity, boundReceiver, owner, name, signature, flags),
    Function1<HomeViewModel.HomeUiStateVariants, Unit> {
    /**
     * This behaves like RideSheetEventForwarder. A receiver that is not a HomeFragment makes the
     * cast throw.
     */
    override fun invoke(event: HomeViewModel.HomeUiStateVariants) {
        (receiver as HomeFragment).handleActionRequest(event)
    }
}
