/*
 * Holds a single process-wide SDK instance that carries the event listener shared by its callers.
 */
package app.inquiry.di

import com.jalrador.sdk2.inquiry.OnInquiryEventListener

class InquirySdkSingleton {
    companion object {
        @Volatile
        private var sharedInstance: InquirySdkSingleton? = null

        val instance: InquirySdkSingleton
            get() = sharedInstance ?: synchronized(this) {
                sharedInstance ?: InquirySdkSingleton().also { sharedInstance = it }
            }
    }

    /**
     * Listener notified of inquiry events.
     */
    var onEventListener: OnInquiryEventListener? = null
}
