// A stand-in for the Primer checkout SDK's initial launcher parameters (not served): the extra
// start data a payment method launcher may carry; callers only hold and compare it.
package io.primer.android.paymentmethods.common

interface InitialLauncherParams
