// A stand-in for the Primer checkout SDK's checkout data (not served); callers only pass it on.
package io.primer.android.domain

class PrimerCheckoutData
