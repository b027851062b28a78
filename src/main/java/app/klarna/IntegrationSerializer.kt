/*
 * Reads and writes ClientSettings as a JSON object with name, sdkName and deprecated fields, and
 * works only with the kotlinx JSON format because both directions cast to JsonDecoder or
 * JsonEncoder. Decoding picks the settings type by matching name against Integration serial names.
 * Encoding writes all three fields from the value.
 */
package app.klarna

import app.klarna.ClientSettings.Checkout
import app.klarna.ClientSettings.ExpressButton
import app.klarna.ClientSettings.ExpressCheckout
import app.klarna.ClientSettings.Hybrid
import app.klarna.ClientSettings.Integration
import app.klarna.ClientSettings.KlarnaNetwork
import app.klarna.ClientSettings.Osm
import app.klarna.ClientSettings.Payments
import app.klarna.ClientSettings.PostPurchase
import app.klarna.ClientSettings.SdkName
import app.klarna.ClientSettings.SignIn
import app.klarna.ClientSettings.SignInButton
import app.klarna.ClientSettings.StandaloneWebview
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class IntegrationSerializer : KSerializer<ClientSettings> {

	/**
	 * Lists the three fields serialize writes; deserialize reads the JSON tree directly rather
	 * than element by element through this descriptor.
	 */
	override val descriptor: SerialDescriptor =
		buildClassSerialDescriptor("Integration") {
			element<String>("name")
			element<String>("sdkName")
			element<Boolean>("deprecated")
		}


	override fun deserialize(decoder: Decoder): ClientSettings {
		// The cast throws for a non-JSON decoder, and jsonObject throws if the element is not a
		// JSON object.
		val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

		val integrationName =
			jsonObject["name"]?.jsonPrimitive?.content ?: throw IllegalArgumentException("Integration name is missing")

		// A missing deprecated field defaults to false; a present value that is not true or false
		// makes boolean throw.
		val deprecated = jsonObject["deprecated"]?.jsonPrimitive?.boolean ?: false

		// sdkName is never read: Hybrid and Checkout get their SdkName from their branch, and the
		// object cases carry no deprecated value taken from the JSON.
		return when (integrationName) {
			Integration.PAYMENTS.serialName ->
				Payments(deprecated = deprecated)

			Integration.HYBRID.serialName ->
				Hybrid(Integration.HYBRID, SdkName.HYBRID, deprecated)

			Integration.CHECKOUT.serialName ->
				Checkout(Integration.CHECKOUT, SdkName.CHECKOUT, deprecated)

			Integration.OSM.serialName ->
				Osm

			Integration.POST_PURCHASE.serialName ->
				PostPurchase

			Integration.STANDALONE_WEBVIEW.serialName ->
				StandaloneWebview

			Integration.EXPRESS_BUTTON.serialName ->
				ExpressButton

			Integration.EXPRESS_CHECKOUT.serialName ->
				ExpressCheckout

			Integration.SIGN_IN.serialName ->
				SignIn

			Integration.SIGN_IN_BUTTON.serialName ->
				SignInButton

			Integration.KLARNA_NETWORK.serialName ->
				KlarnaNetwork

			else -> throw IllegalArgumentException("Unknown integration name: $integrationName")
		}
	}


	/**
	 * Only the name decides the type when decoding again, so the sdkName written here does not
	 * affect what is read back.
	 */
	override fun serialize(encoder: Encoder, value: ClientSettings) {
		val jsonObject =
			JsonObject(
				mapOf(
					"name" to JsonPrimitive(value.integration.serialName),
					"sdkName" to JsonPrimitive(value.sdkName.serialName),
					"deprecated" to JsonPrimitive(value.deprecated),
				),
			)

		(encoder as JsonEncoder).encodeJsonElement(jsonObject)
	}
}
