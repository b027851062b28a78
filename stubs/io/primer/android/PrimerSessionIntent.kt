// A stand-in for the Primer SDK's session intent (not served by any registry): what a payment
// session is opened for, paying now or saving a method for later.
package io.primer.android

enum class PrimerSessionIntent {
    CHECKOUT,
    VAULT,
}
