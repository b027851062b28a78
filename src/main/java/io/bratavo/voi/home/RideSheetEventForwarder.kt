package io.bratavo.voi.home

/** Function reference that hands ride sheet events to the bound [HomeFragment]. */
class RideSheetEventForwarder(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.a_2(arity, boundReceiver, owner, name, signature, flags),
    Function1<HomeViewModel.HomeUiStateVariants, Unit> {
    /**
     * The bound receiver must be a HomeFragment, or this cast throws ClassCastException.
     */
    override fun invoke(event: HomeViewModel.HomeUiStateVariants) {
        (receiver as HomeFragment).handleActionRequest(event)
    }
}
