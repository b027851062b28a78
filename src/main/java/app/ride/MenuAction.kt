/*
 * Tags the ride menu entries with a sealed set of five subtypes, each holding a click callback;
 * RideMenu picks its handler by subtype.
 */
package app.ride

sealed class MenuAction(val onClick: () -> Unit) {
    class PaymentMethodAction(onClick: () -> Unit) : MenuAction(onClick)
    class DiscountAction(onClick: () -> Unit) : MenuAction(onClick)
    class HowToRideAction(onClick: () -> Unit) : MenuAction(onClick)
    class TakeSelfieAction(onClick: () -> Unit) : MenuAction(onClick)
    class DorleNexAction(onClick: () -> Unit) : MenuAction(onClick)
}
