package com.selviren.mobile.sdk.api

/** How much the embedded payments SDK logs: nothing, or everything. */
enum class KlarnaLoggingLevel {
    Off,
    Verbose,
    ;

    companion object {
        @Volatile
        internal var merchantLevel: KlarnaLoggingLevel = Off

        /** The level the merchant last set (Off until one is set). */
        @JvmStatic
        fun getMerchantLevel(): KlarnaLoggingLevel = merchantLevel
    }
}
