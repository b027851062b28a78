// A stand-in for Stripe's API servers (api.stripe.com, a remote service this machine can't reach): the served Stripe
// SDK's own requests reach it through the SDK's connection opener (ConnectionFactory.Default.connectionOpener), which
// the tests set, and are answered in memory without TLS. It creates a card's payment method (POST v1/payment_methods)
// and confirms a setup intent with it (POST v1/setup_intents/{id}/confirm; GET v1/setup_intents/{id} gives it back) as
// succeeded, asking no authentication, and likewise a payment intent (POST v1/payment_intents/{id}/confirm; GET
// v1/payment_intents/{id}); the SDK's other calls (analytics, fraud detection) get an empty answer.
package io.bratavo.voi.stubserver

import com.stripe.android.core.networking.ConnectionFactory
import com.stripe.android.core.networking.StripeRequest
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.security.cert.Certificate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection

class StubStripeApi : ConnectionFactory.ConnectionOpener {

    /** Each request's method and path, in order. */
    val requests = CopyOnWriteArrayList<String>()

    /** The payment methods created: id to the card's last four digits. */
    val cards = ConcurrentHashMap<String, String>()

    /** The setup intents confirmed: id to the payment method confirmed with. */
    val confirmed = ConcurrentHashMap<String, String>()

    /** The status a payment intent is answered with ("requires_payment_method": its authentication failed, no error given). */
    var paymentIntentStatus = "succeeded"

    override fun open(request: StripeRequest, callback: HttpURLConnection.(StripeRequest) -> Unit): HttpsURLConnection =
        Connection(URL(request.url), request).apply { callback(request) }

    private fun answer(method: String, url: URL, body: String): Pair<Int, String> {
        requests += "$method ${url.path}"
        val form = (body.ifEmpty { url.query.orEmpty() }).split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = url.path
        return when {
            method == "POST" && path == "/v1/payment_methods" -> {
                val id = "pm_stub_${cards.size + 1}"
                cards[id] = form["card[number]"].orEmpty().takeLast(4)
                200 to """{"id":"$id","object":"payment_method","type":"card","created":1700000000,"livemode":false,""" +
                    """"card":{"brand":"visa","last4":"${cards[id]}","exp_month":${form["card[exp_month]"] ?: 1},"exp_year":${form["card[exp_year]"] ?: 2030}}}"""
            }
            method == "POST" && path.startsWith("/v1/setup_intents/") && path.endsWith("/confirm") -> {
                val id = path.removePrefix("/v1/setup_intents/").removeSuffix("/confirm")
                val paymentMethod = form["payment_method"]?.takeIf { cards.containsKey(it) } ?: return 400 to """{"error":{"type":"invalid_request_error","message":"No such PaymentMethod"}}"""
                confirmed[id] = paymentMethod
                200 to setupIntent(id, form["client_secret"].orEmpty())
            }
            method == "GET" && path.startsWith("/v1/setup_intents/") -> 200 to setupIntent(path.removePrefix("/v1/setup_intents/"), form["client_secret"].orEmpty())
            method == "POST" && path.startsWith("/v1/payment_intents/") && path.endsWith("/confirm") ->
                200 to paymentIntent(path.removePrefix("/v1/payment_intents/").removeSuffix("/confirm"), form["client_secret"].orEmpty())
            method == "GET" && path.startsWith("/v1/payment_intents/") -> 200 to paymentIntent(path.removePrefix("/v1/payment_intents/"), form["client_secret"].orEmpty())
            else -> 200 to "{}"
        }
    }

    private fun setupIntent(id: String, clientSecret: String): String {
        val paymentMethod = confirmed[id]
        return """{"id":"$id","object":"setup_intent","client_secret":"$clientSecret","created":1700000000,"livemode":false,""" +
            """"payment_method_types":["card"],"usage":"off_session",""" +
            (if (paymentMethod != null) """"payment_method":"$paymentMethod","status":"succeeded"}""" else """"status":"requires_payment_method"}""")
    }

    private fun paymentIntent(id: String, clientSecret: String): String =
        """{"id":"$id","object":"payment_intent","client_secret":"$clientSecret","created":1700000000,"livemode":false,""" +
            """"payment_method_types":["card"],"amount":1000,"currency":"sek","capture_method":"automatic","confirmation_method":"automatic","status":"$paymentIntentStatus"}"""

    private inner class Connection(url: URL, private val request: StripeRequest) : HttpsURLConnection(url) {
        private val body = ByteArrayOutputStream()
        private val answer by lazy { answer(request.method.code, url, body.toString(Charsets.UTF_8.name())) }
        override fun getOutputStream(): OutputStream = body
        override fun getResponseCode(): Int = answer.first
        override fun getInputStream(): InputStream = answer.second.byteInputStream()
        override fun getErrorStream(): InputStream? = if (answer.first >= 400) answer.second.byteInputStream() else null
        override fun getHeaderFields(): Map<String, List<String>> = mapOf("Content-Type" to listOf("application/json"))
        override fun connect() {}
        override fun disconnect() {}
        override fun usingProxy(): Boolean = false
        override fun getCipherSuite(): String = "stub"
        override fun getLocalCertificates(): Array<Certificate>? = null
        override fun getServerCertificates(): Array<Certificate> = emptyArray()
    }
}
