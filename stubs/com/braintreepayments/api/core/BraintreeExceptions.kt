// A stand-in for the errors of Braintree's v5 core (com.braintreepayments.api.core), which no
// registry serves (only Braintree 4.x is): the classes the app catches or throws, with the members it reads.
package com.braintreepayments.api.core

open class BraintreeException(message: String? = null, cause: Throwable? = null) : java.io.IOException(message, cause)

/** The rider left the provider's page or sheet without finishing. */
class UserCanceledException(message: String? = null) : BraintreeException(message)

/** The gateway refused the request; [statusCode] is its HTTP status. */
class ErrorWithResponse(val statusCode: Int, message: String? = null) : Exception(message)

class InvalidArgumentException(message: String? = null) : BraintreeException(message)
