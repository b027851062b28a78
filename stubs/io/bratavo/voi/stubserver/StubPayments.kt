// Part of the stand-in for the rider backend (StubBackendServer): the riders' payment profiles and
// methods and the charges they owe (debts, deposits, ride plan purchases), kept in memory. The
// server hands it the v1/payments/ calls of a signed-in rider.
package io.bratavo.voi.stubserver

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StubPayments(
    /** The deposit a ride in the zone needs (amount in minor units and currency), null for an unknown zone. */
    private val depositIn: (zoneId: String) -> Pair<Int, String>? = { null },
) {

    data class Method(val id: String, val brand: String, val hint: String, val provider: String, var default: Boolean)

    data class Profile(val id: String, val type: String, val methods: MutableList<Method> = mutableListOf())

    /**
     * A charge the rider owes. One that [needsAuthentication] is paid only once the rider confirms
     * it (a 3-D Secure nonce, a Stripe payment intent, an Adyen redirect result or a PIN).
     */
    data class Charge(
        val id: String,
        val riderId: String,
        val useCase: String,
        val amount: Int,
        val currency: String,
        val date: String,
        val needsAuthentication: Boolean,
        var paid: Boolean = false,
        var paymentIntentId: String? = null,
    )

    /** Whether new charges (ride plan purchases, deposits) ask the rider to authenticate them. */
    @Volatile var requireAuthentication: Boolean = false

    /** Whether a rider with debt must pay it before riding. */
    @Volatile var debtMustBePaid: Boolean = true

    /** A voucher: what a code gives, and a rider's copy once redeemed. [status] is available, active or unavailable. */
    data class Voucher(
        val id: String,
        val name: String,
        val description: String,
        val type: String,
        var status: String,
        val expiryTimeMs: Long,
        val maxUses: Int? = null,
        var claimedUses: Int? = null,
        var lastUsedTimeMs: Long = 0,
    )

    /** A credit grant: credits and when they expire (an ISO-8601 instant), null for never. */
    data class Credit(val amount: Int, val expiresAt: String?)

    /** The codes riders may redeem: code to the voucher it gives. */
    val voucherCodes = ConcurrentHashMap<String, Voucher>()

    /** Riders who may not redeem vouchers (a pass or business account): rider id to the availability sent. */
    val voucherAvailability = ConcurrentHashMap<String, String>()

    private val vouchers = ConcurrentHashMap<String, MutableList<Voucher>>()
    private val credits = ConcurrentHashMap<String, MutableList<Credit>>()

    /** The rider's vouchers. */
    fun vouchersOf(riderId: String): MutableList<Voucher> = vouchers.getOrPut(riderId) { mutableListOf() }

    /** The rider's credit grants. */
    fun creditsOf(riderId: String): MutableList<Credit> = credits.getOrPut(riderId) { mutableListOf() }

    /**
     * Stripe's servers as the backend's Stripe account sees them: a test sets it as the Stripe SDK's connection opener,
     * so a card the SDK confirms a setup intent with is the card the backend adds.
     */
    val stripe = StubStripeApi()

    /** The ride plans (passes) on sale: product id to price in minor units and currency. */
    val ridePlanPrices = ConcurrentHashMap<String, Pair<Int, String>>()

    /** The ride plan groups shown in each zone, as the backend sends them (zone id to groups); none unless set. */
    val ridePlanGroups = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    /** The pass list page of each zone (zone id to its available/active/placeholder sections, as the backend sends them); empty unless set. */
    val passListPages = ConcurrentHashMap<String, Map<String, Any?>>()

    /** The pass detail pages on sale in each zone (zone id to product id to its page, as the backend sends it); none unless set. */
    val passDetailPages = ConcurrentHashMap<String, Map<String, Map<String, Any?>>>()

    /** The cancellation page of each pass (product id to its page, as the backend sends it); none unless set. */
    val passCancellationPages = ConcurrentHashMap<String, Map<String, Any?>>()

    /** The passes each rider cancelled: product id and kind ("refund" or "stop_renewal"), in order. */
    val passCancellations = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()

    /** The kinds of payment method offered for adding in each zone (zone id to kinds); unset, every kind this stand-in can add. */
    val availableMethods = ConcurrentHashMap<String, List<String>>()
    /** Per zone, the provider ("braintree" or "stripe") a JalriVia card's token intent is exchanged for; Braintree unless set. */
    val jalriViaProviders = ConcurrentHashMap<String, String>()
    /** The last four digits of the JalriVia cards the backend declines at the exchange; none unless set. */
    val declinedJalriViaCards: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The PIN the carrier texted for each Pelsanix setup or charge, and the phone number it went to (setup or charge id to PIN and number). */
    val pelsanixPins = ConcurrentHashMap<String, Pair<String, String>>()

    /** Each rider's pay-as-you-go pricing preference: the option last chosen. */
    val paygPricingPreference = ConcurrentHashMap<String, String>()

    private val profiles = ConcurrentHashMap<String, MutableList<Profile>>()
    private val charges = ConcurrentHashMap<String, Charge>()
    /** Payment setups the riders were sent to a provider for (Twint, Cyrazo recurring, MobilePay): id to rider and kind. */
    private val setups = ConcurrentHashMap<String, Pair<String, String>>()
    /** The Braintree client token handed to each rider, and the device data each rider's app sent. */
    private val braintreeTokens = ConcurrentHashMap<String, String>()
    val deviceData = ConcurrentHashMap<String, String>()
    /** The Primer client tokens handed out, each to its rider. */
    val primerTokens = ConcurrentHashMap<String, String>()

    /** The rider's profiles; every rider has a personal one. */
    fun profilesOf(riderId: String): MutableList<Profile> =
        profiles.getOrPut(riderId) { mutableListOf(Profile(UUID.randomUUID().toString(), "personal")) }

    /** The type of the profile holding the rider's default method (a ride is paid from it), personal when none is default. */
    fun defaultProfileType(riderId: String): String = profilesOf(riderId).firstOrNull { p -> p.methods.any { it.default } }?.type ?: "personal"

    /** Adds a charge the rider owes (set up by a test or the start script). */
    fun addCharge(charge: Charge) { charges[charge.id] = charge }

    fun charge(id: String): Charge? = charges[id]

    /** Whether the rider has a debt not yet paid. */
    fun owesDebt(riderId: String): Boolean = charges.values.any { it.riderId == riderId && it.useCase == "DEBT" && !it.paid }

    /** Starts a payment setup of the kind ("twint", "cyrazo_recurring", "mobilepay") for the rider; gives its id. */
    fun startSetup(riderId: String, kind: String): String = UUID.randomUUID().toString().also { setups[it] = riderId to kind }

    /** The answer (status code and body) to a payments call, or null when the path is no payments call. */
    fun route(riderId: String, path: String, json: JsonObject, query: Map<String, String>): Pair<Int, Any?>? = when (path) {
        "/v1/payments/profiles" -> 200 to mapOf("profiles" to profilesOf(riderId).map { it.toJson(query["zone_id"]) })
        "/v1/payments/methods/default" -> setDefault(riderId, json)
        "/v1/payments/methods/delete" -> delete(riderId, json)
        "/v1/payments/methods/add" -> add(riderId, json)
        "/v1/payments/charges/confirm" -> confirm(riderId, json)
        "/v1/payments/setups/complete" -> completeSetup(riderId, json)
        "/v1/payments/twint/setup" -> startRedirectSetup(riderId, "twint", json)
        "/v1/payments/mobilepay/setup" -> startRedirectSetup(riderId, "mobilepay", json)
        "/v1/payments/cyrazo-recurring/setup" -> startRedirectSetup(riderId, "cyrazo_recurring", json)
        // A Stripe setup intent for a card (our path): its client secret names it, as Stripe's do.
        "/v1/payments/stripe/setup" -> 200 to mapOf("client_secret" to "seti_${startSetup(riderId, "stripe_card")}_secret_stub")
        // A JalriVia card's token intent exchanged for the zone's card setup (our path): a Braintree setup whose
        // card nonce ends, as the token intent's id does, with the card's last four digits, or a Stripe setup
        // intent with the card's payment method at Stripe (pm_card_ and the last four digits).
        "/v1/payments/basis-theory/exchange" -> exchangeTokenIntent(riderId, json)
        "/v1/payments/pelsanix/setup" -> startPelsanixSetup(riderId, json)
        "/v1/payments/pelsanix/complete" -> completePelsanixSetup(riderId, json)
        "/v1/payments/debt" -> debt(riderId)
        // A debt payment's provider payload comes under sca_payload.
        "/v1/payments/debt/pay" -> pay(riderId, json, charges.values.filter { it.riderId == riderId && it.useCase == "DEBT" && !it.paid })
            .let { (code, body) -> if (code == 200) code to mapOf("sca_payload" to body) else code to body }
        "/v1/payments/ride-plans/purchase" -> purchaseRidePlan(riderId, json)
        "/v1/payments/ride-plans" -> 200 to mapOf(
            "data" to ridePlanGroups[query["zone_id"] ?: ""].orEmpty().map { heldMarked(riderId, it) },
            "zonePricing" to mapOf("vehiclePrices" to emptyMap<String, Any>(), "currency" to (depositIn(query["zone_id"] ?: "")?.second ?: "")),
        )
        "/v1/payments/ride-plans/page" -> 200 to mapOf("data" to passListPages[query["zone_id"] ?: ""].orEmpty())
        // A pass's detail page, by its product id or by its name (the words of its title).
        "/v1/payments/ride-plans/detail" -> passDetailPages[query["zone_id"] ?: ""].orEmpty().entries.firstOrNull { (id, page) ->
            id == query["product_id"] || (page["title"] as? List<*>)?.joinToString("") { (it as Map<*, *>)["content"].toString() } == query["name"]
        }?.let { 200 to mapOf("data" to it.value) } ?: failure(404, "ErrRidePlanNotFound")
        "/v1/payments/ride-plans/cancellation" -> passCancellationPages[query["product_id"] ?: ""]
            ?.let { 200 to mapOf("data" to it) } ?: failure(404, "ErrRidePlanNotFound")
        "/v1/payments/ride-plans/cancel" -> cancelRidePlan(riderId, json)
        "/v1/payments/primer/client-token" ->
            200 to mapOf("client_token" to UUID.randomUUID().toString().also { primerTokens[it] = riderId })
        "/v1/payments/payg/pricing-preference" -> json.string("selectedOption")
            ?.let { paygPricingPreference[riderId] = it; 204 to null } ?: failure(400, "MISSING_SELECTED_OPTION")
        "/v1/payments/wallet/credits" -> 200 to mapOf(
            "voiCreditsBalance" to creditsOf(riderId).sumOf { it.amount }.toDouble(),
            "creditDetails" to creditsOf(riderId).map { mapOf("amount" to it.amount, "expiresAt" to it.expiresAt) },
        )
        "/v1/payments/vouchers" -> 200 to mapOf(
            "data" to mapOf(
                "availability" to (voucherAvailability[riderId] ?: "available"),
                "voucherDiscounts" to vouchersOf(riderId).map { it.toJson() },
            ),
        )
        "/v1/payments/vouchers/redeem" -> redeemVoucher(riderId, json)
        "/v1/payments/vouchers/select" -> selectVoucher(riderId, json)
        "/v1/payments/pre-authorize" -> preAuthorize(riderId, json)
        "/v1/payments/methods/available" -> 200 to mapOf(
            "data" to mapOf(
                "title" to "Add payment method",
                "options" to (availableMethods[query["zone_id"] ?: ""] ?: ADDABLE_KINDS).map { kind ->
                    mapOf("type" to kind, "icon" to kind, "text" to kind)
                },
            ),
        )
        "/v1/payments/braintree/googlepay/setup" -> query["zone_id"]?.let { zoneId ->
            200 to mapOf(
                "setup_intent_id" to UUID.randomUUID().toString(),
                "client_token" to braintreeTokens.getOrPut(riderId) { UUID.randomUUID().toString() },
                "google_merchant_name" to "Rides",
                // Adding the method charges nothing: the wallet sheet shows a zero amount.
                "charge_amount" to "0.00",
                "charge_currency" to (depositIn(zoneId)?.second ?: ""),
            )
        } ?: failure(400, "MISSING_ZONE")
        "/v1/payments/braintree/paypal/setup", "/v1/payments/braintree/card/setup" -> query["zone_id"]?.let {
            200 to mapOf(
                "setup_intent_id" to UUID.randomUUID().toString(),
                "client_token" to braintreeTokens.getOrPut(riderId) { UUID.randomUUID().toString() },
            )
        } ?: failure(400, "MISSING_ZONE")
        // Every card gets the same challenge settings.
        "/v1/payments/braintree/cardinal-config" -> 200 to mapOf("cardinal_ui_type" to "both", "cardinal_render_types" to listOf("otp"))
        "/v1/payments/braintree/client-token" ->
            200 to mapOf("client_token" to braintreeTokens.getOrPut(riderId) { UUID.randomUUID().toString() })
        "/v1/payments/braintree/device-data" -> json.string("device_data")?.let { deviceData[riderId] = it; 204 to null }
            ?: failure(400, "MISSING_DEVICE_DATA")
        else -> if (path.startsWith(PAYG_METHOD_DOCUMENT)) 200 to mapOf("document" to paygMethodDocument(riderId)) else null
    }

    /**
     * The pay-as-you-go method document of a zone (an oyster document, see io.bratavo.oyster.Gen): a
     * title and a row per pricing option with the rider's choice (the first option by default)
     * ticked; a tap on a row asks the app to set that option as the rider's preference.
     */
    private fun paygMethodDocument(riderId: String): Map<String, Any?> {
        val chosen = paygPricingPreference[riderId] ?: PAYG_OPTIONS.first().first
        fun text(text: String, size: Int, weight: Int = 400) =
            mapOf("type" to "text", "font_size" to size, "spans" to listOf(mapOf("text" to text, "font_size" to size, "weight" to weight)))
        val rows = PAYG_OPTIONS.map { (option, label) ->
            mapOf(
                "type" to "block", "arrangement" to "row", "width" to "stretch", "vertical_alignment" to "middle",
                "horizontal_spacing" to 8, "padding" to 12, "corner_radius" to 12, "background" to "#F2F2F2",
                "effects" to listOf(mapOf("type" to "action", "uri" to "voi://app/actions/set-payg-pricing-preference?selected_option=$option")),
                "children" to listOfNotNull(text(label, 16), if (option == chosen) mapOf("type" to "icon", "asset" to "check", "size" to 24, "color" to "#1C1C1C") else null),
            )
        }
        return mapOf(
            "background" to "#FFFFFF",
            "content" to mapOf(
                "type" to "block", "arrangement" to "column", "width" to "stretch", "padding" to 16, "vertical_spacing" to 8,
                "children" to listOf(text("Pay as you go", 20, 700)) + rows,
            ),
        )
    }

    private fun Profile.toJson(zoneId: String?) = mapOf(
        "profile_id" to id,
        "profile_type" to type,
        "payment_methods" to methods.map {
            mapOf(
                "payment_method_id" to it.id,
                "brand" to it.brand,
                "hint" to it.hint,
                "payment_provider" to it.provider,
                "default" to it.default,
                // Every method of the stand-in can pay in every zone.
                "isEligibleInZone" to true,
            )
        },
    )

    private fun find(riderId: String, json: JsonObject): Pair<Profile, Method>? {
        val profile = profilesOf(riderId).firstOrNull { it.id == json.string("profile_id") } ?: return null
        val method = profile.methods.firstOrNull { it.id == json.string("payment_method_id") } ?: return null
        return profile to method
    }

    private fun setDefault(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val (_, method) = find(riderId, json) ?: return failure(404, "PAYMENT_METHOD_NOT_FOUND")
        profilesOf(riderId).flatMap { it.methods }.forEach { it.default = it === method }
        return 204 to null
    }

    private fun delete(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val (profile, method) = find(riderId, json) ?: return failure(404, "PAYMENT_METHOD_NOT_FOUND")
        // Business methods belong to the company: the rider cannot delete them.
        if (profile.type != "personal") return failure(403, "PAYMENT_METHOD_NOT_DELETABLE")
        profile.methods.remove(method)
        return 204 to null
    }

    private fun add(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val kind = json.string("kind")
        val token = json.string("token")
        val (provider, brand) = when (kind) {
            "braintree_card" -> "braintree" to "card"
            "braintree_paypal" -> "braintree" to "PayPal"
            "braintree_googlepay" -> "braintree" to "googlepay"
            "stripe_card" -> "stripe" to "card"
            "klarna" -> "primer" to "klarna"
            "adyen_bancontact" -> "adyen" to "bancontact_mobile"
            "adyen_cyrazo" -> "adyen" to "cyrazo"
            "business", "business_rider" -> "voiforbusiness" to "business"
            else -> return failure(400, "UNKNOWN_PAYMENT_METHOD_KIND")
        }
        val riderProfiles = profilesOf(riderId)
        val profile = if (provider == "voiforbusiness") {
            if (token.isNullOrEmpty()) return failure(400, "INVALID_INVITE")
            val companyId = json.string("company_id") ?: return failure(400, "INVALID_INVITE")
            riderProfiles.firstOrNull { it.type == "business" && it.id == companyId }
                ?: Profile(companyId, "business").also { riderProfiles += it }
        } else {
            // Card, wallet and bank methods need what the provider gave for them, but Adyen's
            // redirect methods, which the provider confirmed to the backend itself.
            if (token.isNullOrEmpty() && provider != "adyen") return failure(400, "MISSING_PAYMENT_TOKEN")
            riderProfiles.firstOrNull { it.id == json.string("profile_id") }
                ?: riderProfiles.first { it.type == "personal" }
        }
        // A Stripe card's token is its setup intent (or payment method): the hint is the last four digits of the card confirmed with it.
        val hint = if (provider == "stripe") stripe.cards[stripe.confirmed[token] ?: token] else token?.filter { it.isDigit() }?.takeLast(4)
        addMethod(riderId, profile, provider, brand, hint.orEmpty())
        return 204 to null
    }

    private fun debt(riderId: String): Pair<Int, Any?> {
        val debts = charges.values.filter { it.riderId == riderId && it.useCase == "DEBT" && !it.paid }.sortedBy { it.date }
        return 200 to mapOf(
            "amount" to debts.sumOf { it.amount },
            "currency" to (debts.firstOrNull()?.currency ?: ""),
            "debts" to debts.map { mapOf("date" to it.date, "amount" to it.amount, "currency" to it.currency) },
            "must_pay" to (debtMustBePaid && debts.isNotEmpty()),
            "notify_user" to debts.isNotEmpty(),
        )
    }

    /** The ride plan bought with each purchase charge: charge id to product id. */
    private val ridePlanPurchases = ConcurrentHashMap<String, String>()

    /** The receipts of the rider's paid ride plan purchases: the product as name, the price and the purchase time in seconds. */
    fun ridePlanReceipts(riderId: String): List<Map<String, Any?>> =
        charges.values.filter { it.riderId == riderId && it.paid && ridePlanPurchases.containsKey(it.id) }.map {
            mapOf("id" to it.id, "name" to ridePlanPurchases[it.id], "currency" to it.currency, "price" to it.amount,
                "url" to "", "purchaseDate" to java.time.Instant.parse(it.date).epochSecond)
        }

    private fun purchaseRidePlan(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val (amount, currency) = ridePlanPrices[json.string("product_id") ?: ""] ?: return failure(404, "PRODUCT_NOT_FOUND")
        val charge = newCharge(riderId, "VOI_PASS_PURCHASE", amount, currency).also { ridePlanPurchases[it.id] = json.string("product_id")!! }
        return pay(riderId, json, listOf(charge))
    }

    /** Cancels a pass the rider bought (refund or stop_renewal); a pass the rider has not bought is not found. */
    private fun cancelRidePlan(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val productId = json.string("product_id") ?: return failure(400, "MISSING_PRODUCT_ID")
        if (ridePlanReceipts(riderId).none { it["name"] == productId }) return failure(404, "ErrRidePlanNotFound")
        passCancellations.getOrPut(riderId) { mutableListOf() } += productId to (json.string("type") ?: "stop_renewal")
        return 204 to null
    }

    /** The plan group with the plans the rider holds (bought and not refunded) marked applied, as the rider's pass. */
    private fun heldMarked(riderId: String, group: Map<String, Any?>): Map<String, Any?> {
        val held = ridePlanReceipts(riderId).map { it["name"] } - passCancellations[riderId].orEmpty().filter { it.second == "refund" }.map { it.first }.toSet()
        @Suppress("UNCHECKED_CAST")
        val plans = (group["ridePlans"] as? List<Map<String, Any?>>).orEmpty()
        return group + ("ridePlans" to plans.map { if (it["id"] in held) it + ("applied" to true) else it })
    }

    private fun preAuthorize(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val (amount, currency) = depositIn(json.string("zone_id") ?: "") ?: return failure(404, "ZONE_NOT_FOUND")
        if (amount <= 0) return 200 to emptyMap<String, Any>()
        return pay(riderId, json, listOf(newCharge(riderId, "DEPOSIT", amount, currency)))
    }

    /** The deposits that ride starts have used (charge ids). */
    private val usedDeposits = ConcurrentHashMap.newKeySet<String>()

    /** Uses a deposit the rider holds (paid and not used by a start yet) for a start; false when there is none. */
    private fun useHeldDeposit(riderId: String): Boolean {
        val held = charges.values.firstOrNull { it.riderId == riderId && it.useCase == "DEPOSIT" && it.paid && it.id !in usedDeposits }
            ?: return false
        usedDeposits += held.id
        return true
    }

    /**
     * The deposit a ride's start in [zoneId] takes first: null when the rider holds one (which the start uses) or a
     * new one was paid at once; else the answer of taking it (what the provider needs the rider to confirm, or a failure).
     */
    fun depositForStart(riderId: String, zoneId: String, json: JsonObject): Pair<Int, Any?>? {
        if (useHeldDeposit(riderId)) return null
        val (amount, currency) = depositIn(zoneId) ?: return failure(404, "ZONE_NOT_FOUND")
        if (amount <= 0) return null
        val answer = pay(riderId, json, listOf(newCharge(riderId, "DEPOSIT", amount, currency)))
        return if (answer.first == 200 && useHeldDeposit(riderId)) null else answer
    }

    private fun newCharge(riderId: String, useCase: String, amount: Int, currency: String): Charge =
        Charge(UUID.randomUUID().toString(), riderId, useCase, amount, currency, java.time.Instant.ofEpochMilli(System.currentTimeMillis()).toString(), requireAuthentication)
            .also { charges[it.id] = it }

    /**
     * Pays the charges with the rider's default method. Those that need no authentication are paid
     * at once; for the first that does, the answer carries what the method's provider needs the
     * rider to confirm (a redirect method or carrier billing always asks for it).
     */
    private fun pay(riderId: String, json: JsonObject, owed: List<Charge>): Pair<Int, Any?> {
        val method = profilesOf(riderId).flatMap { it.methods }.firstOrNull { it.default }
            ?: return failure(402, "NO_DEFAULT_PAYMENT_METHOD")
        val alwaysConfirmed = method.provider == "adyen" || method.provider == "pelsanix"
        owed.filter { !it.needsAuthentication && !alwaysConfirmed }.forEach { it.paid = true }
        val charge = owed.firstOrNull { !it.paid } ?: return 200 to emptyMap<String, Any>()
        val wallet = if (method.brand == "googlepay") "googlepay" else "card"
        val payload: Pair<String, Map<String, Any?>> = when (method.provider) {
            "stripe" -> {
                charge.paymentIntentId = "pi_" + UUID.randomUUID().toString().replace("-", "")
                "stripe_payload" to mapOf(
                    // Stripe's form (pi_…_secret_…), which the SDK checks before it confirms the intent.
                    "client_secret" to charge.paymentIntentId + "_secret_stub",
                    "payment_intent_id" to charge.paymentIntentId,
                    "stripe_account" to "",
                    "payment_method" to wallet,
                )
            }
            "braintree" -> "braintree_payload" to mapOf(
                "client_token" to UUID.randomUUID().toString(),
                "nonce" to UUID.randomUUID().toString(),
                "amount" to charge.amount,
                "payment_method_type" to wallet,
                "charge_id" to charge.id,
            )
            "adyen" -> "adyen_payload" to mapOf(
                "amount" to charge.amount,
                "charge_id" to charge.id,
                "payment_method_type" to "adyen_" + method.brand,
                // The provider's page, once the rider approves, sends the rider back to the app's
                // return link with its redirect result; the stand-in has no page, so it is that return.
                "sca_redirect_url" to (json.string("adyen_return_url") ?: "") + "?charge_id=" + charge.id + "&redirectResult=approved-" + charge.id,
            )
            "pelsanix" -> {
                // The carrier texts the charge's PIN to the method's number (kept in [pelsanixPins] by charge id).
                pelsanixPins[charge.id] = (100000 + java.util.Random().nextInt(900000)).toString() to method.hint
                "pelsanix_payload" to mapOf(
                    "amount" to charge.amount,
                    "charge_id" to charge.id,
                    "payment_method_type" to "carrier_billing",
                )
            }
            // The other providers take the payment without asking the rider.
            else -> { charge.paid = true; return 200 to emptyMap<String, Any>() }
        }
        return 200 to mapOf(payload)
    }

    /**
     * The provider's page, which sends the rider back to return_url with the setup's id once the
     * rider approves; the stand-in has no provider page, so the answer's page is that return.
     */
    private fun startRedirectSetup(riderId: String, kind: String, json: JsonObject): Pair<Int, Any?> {
        json.string("zone_id") ?: return failure(400, "MISSING_ZONE")
        // Without a return URL of the app's choosing, the rider is sent back to the app's link for
        // completing a payment setup.
        val returnUrl = json.string("return_url") ?: "$APP_SETUP_RETURN_URL?brand=$kind"
        val id = startSetup(riderId, kind)
        val separator = if ('?' in returnUrl) '&' else '?'
        return 200 to mapOf("redirect_url" to "$returnUrl${separator}setup_intent_id=$id", "setup_intent_id" to id)
    }

    private fun exchangeTokenIntent(riderId: String, json: JsonObject): Pair<Int, Any?> {
        json.string("zone_id") ?: return failure(400, "MISSING_ZONE")
        val tokenIntent = json.string("token_intent_id")?.takeIf { it.startsWith("ti_") } ?: return failure(400, "INVALID_TOKEN_INTENT")
        if (tokenIntent.substringAfterLast('_') in declinedJalriViaCards) return failure(402, "ERR_USERS_CARD_DECLINED")
        if (jalriViaProviders[json.string("zone_id")] == "stripe") {
            val id = startSetup(riderId, "stripe_card")
            return 200 to mapOf(
                "provider" to "stripe",
                "setup_intent_id" to "seti_$id",
                "client_secret" to "seti_${id}_secret_stub",
                "stripe_payment_method_id" to "pm_card_" + tokenIntent.substringAfterLast('_'),
            )
        }
        return 200 to mapOf(
            "provider" to "braintree",
            "setup_intent_id" to UUID.randomUUID().toString(),
            "client_token" to braintreeTokens.getOrPut(riderId) { UUID.randomUUID().toString() },
            "client_nonce" to "tokencc_" + UUID.randomUUID() + "_" + tokenIntent.substringAfterLast('_'),
        )
    }

    /** Carrier billing: the carrier texts a 6-digit PIN to the number (kept in [pelsanixPins]). */
    private fun startPelsanixSetup(riderId: String, json: JsonObject): Pair<Int, Any?> {
        json.string("zone_id") ?: return failure(400, "MISSING_ZONE")
        val msisdn = json.string("msisdn")?.filter { it.isDigit() }
        if (msisdn == null || msisdn.length < 9) return failure(400, "ErrInvalidMsisdn")
        val id = startSetup(riderId, "pelsanix")
        pelsanixPins[id] = (100000 + java.util.Random().nextInt(900000)).toString() to msisdn
        return 200 to mapOf("setup_intent_id" to id)
    }

    private fun completePelsanixSetup(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val id = json.string("setup_intent_id") ?: ""
        if (setups[id]?.first != riderId) return failure(404, "PAYMENT_SETUP_NOT_FOUND")
        val (pin, msisdn) = pelsanixPins[id] ?: return failure(404, "PAYMENT_SETUP_NOT_FOUND")
        if (json.string("verification_pin") != pin) return failure(400, "ErrInvalidVerificationPin")
        setups.remove(id)
        pelsanixPins.remove(id)
        addMethod(riderId, profilesOf(riderId).first { it.type == "personal" }, "pelsanix", "carrier_billing", msisdn.takeLast(4))
        return 204 to null
    }

    private fun completeSetup(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val id = json.string("setup_id") ?: ""
        val (owner, kind) = setups[id]?.takeIf { it.first == riderId } ?: return failure(404, "PAYMENT_SETUP_NOT_FOUND")
        val (provider, brand) = when (kind) {
            "twint" -> "adyen" to "twint"
            "mobilepay" -> "cyrazo" to "mobilepay"
            else -> "cyrazo" to "cyrazo"
        }
        setups.remove(id)
        addMethod(owner, profilesOf(owner).first { it.type == "personal" }, provider, brand, "")
        return 204 to null
    }

    private fun addMethod(riderId: String, profile: Profile, provider: String, brand: String, hint: String) {
        val hasDefault = profilesOf(riderId).any { p -> p.methods.any { it.default } }
        profile.methods += Method(UUID.randomUUID().toString(), brand, hint, provider, default = !hasDefault)
    }

    private fun confirm(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val intent = json.string("payment_intent_id")
        val charge = (charges[json.string("charge_id") ?: ""] ?: charges.values.firstOrNull { intent != null && it.paymentIntentId == intent })
            ?.takeIf { it.riderId == riderId }
            ?: return failure(404, "CHARGE_NOT_FOUND")
        if (charge.paid) return 204 to null
        val confirmed = listOf("nonce", "payment_intent_id", "adyen_redirect_result", "pelsanix_verification_pin")
            .any { !json.string(it).isNullOrEmpty() }
        if (charge.needsAuthentication && !confirmed) return failure(402, "AUTHENTICATION_REQUIRED")
        val texted = pelsanixPins[charge.id]
        if (texted != null && json.string("pelsanix_verification_pin") != texted.first) return failure(400, "ErrInvalidVerificationPin")
        pelsanixPins.remove(charge.id)
        charge.paid = true
        return 204 to null
    }

    private fun Voucher.toJson() = mapOf(
        "id" to id, "status" to status, "name" to name, "description" to description, "type" to type,
        "expiryTimeMs" to expiryTimeMs, "lastUsedTimeMs" to lastUsedTimeMs, "maxUses" to maxUses, "claimedUses" to claimedUses,
    )

    /** A code gives the rider a copy of its voucher once; an unknown code or one redeemed before is refused. */
    private fun redeemVoucher(riderId: String, json: JsonObject): Pair<Int, Any?> {
        if (voucherAvailability[riderId] != null) return failure(403, "ErrVouchersUnavailable")
        val voucher = voucherCodes[json.string("code")?.trim()?.uppercase() ?: ""] ?: return failure(404, "ErrInvalidCode")
        val held = vouchersOf(riderId)
        if (held.any { it.id == voucher.id }) return failure(409, "ErrAlreadyRedeemed")
        held += voucher.copy()
        return 204 to null
    }

    /** Makes one of the rider's vouchers apply to rides (active) or stop applying (available). */
    private fun selectVoucher(riderId: String, json: JsonObject): Pair<Int, Any?> {
        val voucher = vouchersOf(riderId).firstOrNull { it.id == json.string("voucher_id") } ?: return failure(404, "ErrVoucherNotFound")
        if (voucher.status == "unavailable") return failure(409, "ErrVoucherUnavailable")
        val active = json.get("active")?.asBoolean ?: false
        if (active) vouchersOf(riderId).filter { it.status == "active" }.forEach { it.status = "available" }
        voucher.status = if (active) "active" else "available"
        return 204 to null
    }

    private fun failure(code: Int, errorCode: String): Pair<Int, Any?> =
        code to mapOf("errors" to listOf(mapOf("code" to errorCode)))

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeUnless { it.isJsonNull }?.asString

    companion object {
        /** The app's link for completing a payment setup, where providers send the rider back. */
        const val APP_SETUP_RETURN_URL = "https://open.app.example/complete_paymentmethod_setup"

        /** The payments calls read with GET. */
        /** The pay-as-you-go method documents, one per zone: this prefix and the zone id. */
        const val PAYG_METHOD_DOCUMENT = "/v1/payments/ui/payg-method/"

        /** The pay-as-you-go pricing options (id, label) a rider can choose between. */
        val PAYG_OPTIONS = listOf("per_minute" to "Pay per minute", "per_distance" to "Pay per kilometre")

        val READ_PATHS = setOf(
            "/v1/payments/profiles", "/v1/payments/braintree/client-token", "/v1/payments/debt", "/v1/payments/wallet/credits",
            "/v1/payments/vouchers", "/v1/payments/primer/client-token", "/v1/payments/ride-plans", "/v1/payments/ride-plans/page", "/v1/payments/ride-plans/detail", "/v1/payments/ride-plans/cancellation",
            "/v1/payments/braintree/googlepay/setup", "/v1/payments/braintree/paypal/setup", "/v1/payments/methods/available",
            "/v1/payments/braintree/card/setup", "/v1/payments/braintree/cardinal-config",
        )

        /** The kinds of payment method riders can add here, as the backend names them. */
        val ADDABLE_KINDS = listOf(
            "braintree_card", "braintree_paypal", "braintree_google_pay", "stripe_card", "primer_klarna",
            "adyen_bancontact_mobile", "adyen_cyrazo", "adyen_twint", "cyrazo_recurring", "mobilepay", "pelsanix_carrier_billing",
            "basis_theory_card",
        )
    }
}
