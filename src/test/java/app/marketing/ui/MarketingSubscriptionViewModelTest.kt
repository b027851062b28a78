/*
 * Shows which user-attribute calls MarketingSubscriptionViewModel makes for each answer, using a
 * dynamic proxy that records every call.
 */
package app.marketing.ui

import analytics.BrazeUserAttributes
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

/** The marketing screen's answer: subscribing records the rider's e-mail subscription; "maybe later" records nothing. */
class MarketingSubscriptionViewModelTest {
    private val calls = mutableListOf<String>()
    /**
     * Each call is stored as its method name followed by its argument list, so
     * setEmailSubscribed(true) becomes "setEmailSubscribed[true]" and a call without arguments
     * gets "[]". Every method returns null.
     */
    private val braze = Proxy.newProxyInstance(BrazeUserAttributes::class.java.classLoader, arrayOf(BrazeUserAttributes::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().toList()
        null
    } as BrazeUserAttributes

    @Test
    fun subscribingRecordsTheEmailSubscriptionAndMaybeLaterDoesNot() {
        // A fresh view model serves each answer on Unconfined, so its work finishes before the
        // assertion. Because calls is shared, the final check also shows that maybe-later added
        // nothing afterwards.
        MarketingSubscriptionViewModel(braze, Dispatchers.Unconfined).onMaybeLaterClicked()
        assertEquals(emptyList<String>(), calls)

        MarketingSubscriptionViewModel(braze, Dispatchers.Unconfined).onSubscribeClicked()
        assertEquals(listOf("setEmailSubscribed[true]"), calls)
    }
}
