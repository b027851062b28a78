package io.bratavo.voi.backend

import Js.ApiEdgeGpsPosition
import Js.ApiLocation
import Js.ApiActivityScoreParkingAssessmentResponse
import Jt.BulkReceiptsDownload
import Jt.PaymentReceiptActionModel
import Jt.PaymentReceiptDetailLayoutModel
import Jt.PaymentReceiptRowModel
import Jt.PaymentReceiptSectionModel
import Jt.ReceiptActionPayload
import Jt.ReceiptActionType
import Jt.ReceiptGroup
import Jt.ReceiptLayoutItem
import Jt.ReceiptRowType
import Jt.ReceiptsLayoutData
import Jt.PhotoDecision
import Jt.ReceiptsParkingAssessmentResult
import Jt.ProfileType
import Jt.ItemModel
import Rt.TextLayoutModel
import Rt.TextStyle2
import Bu.PaymentMethod
import Bu.PaymentMethodBadgeModel
import Bu.BadgeType
import Bu.PaymentOptionLayoutModel
import Bu.PaymentProvider
import Er.LocationSample
import Ml.FeaturesProvider
import errors.ErrorReporter
import app.navigation2.JwtHelper
import app.feature.config.FeatureRegistry
import parking.ParkingPhotoMeta
import parking.ParkingPhotoSource
import fi.BufferJsonReader
import fi.JsonReader2
import com.google.gson.JsonElement
import io.bratavo.oyster.Gen
import io.bratavo.oyster.ThemedColorHolder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import okio.Buffer

class RiderDataMapper(
    val errorsDispatcher: ErrorReporter,
    val featuresRegistry: FeaturesProvider<FeatureRegistry>,
    val jwtHelper: JwtHelper
) {

    /**
     * Each constant carries the exact wire string in contractValue. The strings do not follow one
     * pattern: LINK_ACCOUNT_REQUIRED uses "linkAccount", so never derive them from the constant
     * names.
     */
    enum class AuthorizationStatus(val contractValue: String) {
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount")
    }

    private companion object {
        /**
         * Null or any unlisted name yields null rather than an error. The match ignores case, so
         * "VISA" and "visa" both give VISA.
         */
        fun String?.parsePaymentMethod(): PaymentMethod? = when {
            equals("bancontact", ignoreCase = true) -> PaymentMethod.BANCONTACT
            equals("credit_card", ignoreCase = true) -> PaymentMethod.CREDIT_CARD
            equals("pelsanix", ignoreCase = true) -> PaymentMethod.PELSANIX
            equals("google_pay", ignoreCase = true) -> PaymentMethod.GOOGLE_PAY
            equals("klarna", ignoreCase = true) -> PaymentMethod.KLARNA
            equals("paypal", ignoreCase = true) -> PaymentMethod.PAYPAL
            equals("cyrazo", ignoreCase = true) -> PaymentMethod.CYRAZO
            equals("twint", ignoreCase = true) -> PaymentMethod.TWINT
            equals("visa", ignoreCase = true) -> PaymentMethod.VISA
            equals("mastercard", ignoreCase = true) -> PaymentMethod.MASTERCARD
            equals("amex", ignoreCase = true) -> PaymentMethod.AMEX
            equals("maestro", ignoreCase = true) -> PaymentMethod.MAESTRO
            equals("unionpay", ignoreCase = true) -> PaymentMethod.UNION_PAY
            equals("mobilepay", ignoreCase = true) -> PaymentMethod.MOBILEPAY
            else -> null
        }

        fun PaymentOptionLayoutResponse.toPaymentOption(): PaymentOptionLayoutModel? {
            // Options with an unknown provider type are dropped
            val provider = when {
                type.equals("braintree_paypal", ignoreCase = true) -> PaymentProvider.BRAINTREE_PAYPAL
                type.equals("braintree_card", ignoreCase = true) -> PaymentProvider.BRAINTREE_CARD
                type.equals("braintree_google_pay", ignoreCase = true) -> PaymentProvider.BRAINTREE_GOOGLE_PAY
                type.equals("stripe_card", ignoreCase = true) -> PaymentProvider.STRIPE_CARD
                type.equals("basis_theory_card", ignoreCase = true) -> PaymentProvider.BASIS_THEORY_CARD
                type.equals("adyen_bancontact_mobile", ignoreCase = true) -> PaymentProvider.ADYEN_BANCONTACT_MOBILE
                type.equals("adyen_cyrazo", ignoreCase = true) -> PaymentProvider.ADYEN_CYRAZO
                type.equals("adyen_twint", ignoreCase = true) -> PaymentProvider.ADYEN_TWINT
                type.equals("primer_klarna", ignoreCase = true) -> PaymentProvider.PRIMER_KLARNA
                type.equals("pelsanix_carrier_billing", ignoreCase = true) -> PaymentProvider.PELSANIX_CARRIER_BILLING
                type.equals("cyrazo_recurring", ignoreCase = true) -> PaymentProvider.CYRAZO_RECURRING
                type.equals("mobilepay", ignoreCase = true) -> PaymentProvider.MOBILEPAY
                type.equals("fake_door", ignoreCase = true) -> PaymentProvider.FAKE_DOOR
                else -> return null
            }
            // An unrecognised icon name leaves icon null, but the option is still kept.
            val iconEnum = icon.parsePaymentMethod()
            var parsedBadge: PaymentMethodBadgeModel? = null
            val rawBadge = badge
            if (rawBadge != null) {
                // A badge with an unknown style is dropped, even when it has text.
                val badgeType = when {
                    rawBadge.style.equals("warning", ignoreCase = true) -> BadgeType.WARNING
                    rawBadge.style.equals("recommendation", ignoreCase = true) -> BadgeType.RECOMMENDATION
                    else -> null
                }

                if (badgeType != null) {
                    parsedBadge = PaymentMethodBadgeModel(style = badgeType, text = rawBadge.text)
                }
            }
            // A missing disabled flag means the option is enabled.
            return PaymentOptionLayoutModel(
                type = provider,
                icon = iconEnum,
                iconData = iconData,
                text = text,
                subText = subText,
                badge = parsedBadge,
                disabled = disabled ?: false,
                disclaimer = disclaimer
            )
        }

        fun LocationSample.toLocationPayload(): ApiEdgeGpsPosition {
            // Samples without a valid time are stamped with the current time
            val timestamp = this.time.takeIf { it > 0 } ?: System.currentTimeMillis()
            return ApiEdgeGpsPosition(
                latitude = this.latitude,
                longitude = this.longitude,
                accuracyMeters = this.accuracy?.toDouble(),
                timestamp = Instant.ofEpochMilli(timestamp).toString()
            )
        }

        /**
         * Unlike toLocationPayload, time is passed through even when it is zero. A missing
         * accuracy becomes 0f.
         */
        fun LocationSample.toGeoLocation(): ApiLocation {
            return ApiLocation(
                latitude = latitude,
                longitude = longitude,
                accuracyMeters = accuracy ?: 0f,
                timestamp = time
            )
        }

        /**
         * Null styles give an empty list, and unknown style names are skipped silently.
         */
        fun TextLayoutResponse.toTextLayout(): TextLayoutModel = TextLayoutModel(
            content = content,
            styles = styles.orEmpty().mapNotNull { style ->
                when {
                    style.equals("bold", ignoreCase = true) -> TextStyle2.BOLD
                    style.equals("strikethrough", ignoreCase = true) -> TextStyle2.STRIKETHROUGH
                    else -> null
                }
            },
            color = this.color.mapStyle()
        )

        fun ApiReceiptsBulkDownloadResponse.toReceiptDownload(): BulkReceiptsDownload {
            return BulkReceiptsDownload(
                url = this.url
            )
        }

        fun ReceiptDetailWrapperResponse.toReceiptDetail(): PaymentReceiptDetailLayoutModel {
            // Missing lists become empty lists, so the screen never receives null sections, rows
            // or actions. Row and action types are lowercased with Locale.ROOT, so the device
            // language cannot change the match. Unknown types become UNKNOWN rather than being
            // dropped, a missing enabled flag disables the action, and a missing subtext stays
            // null rather than empty.
            return PaymentReceiptDetailLayoutModel(
                title = this.data.title?.map { it.toTextLayout() }.orEmpty(),
                sections = this.data.sections.orEmpty().map { sectionData ->
                    PaymentReceiptSectionModel(
                        name = sectionData.name?.map { it.toTextLayout() }.orEmpty(),
                        rows = sectionData.rows.orEmpty().map { rowData ->
                            PaymentReceiptRowModel(
                                type = when (rowData.type?.lowercase(Locale.ROOT)) {
                                    "text" -> ReceiptRowType.TEXT
                                    "summary" -> ReceiptRowType.SUMMARY
                                    else -> ReceiptRowType.UNKNOWN
                                },
                                leading = rowData.leading?.map { it.toTextLayout() }.orEmpty(),
                                trailing = rowData.trailing?.map { it.toTextLayout() }.orEmpty()
                            )
                        }
                    )
                },
                actions = this.data.actions.orEmpty().map { actionData ->
                    PaymentReceiptActionModel(
                        icon = actionData.icon?.mapIconType(),
                        text = actionData.text?.map { it.toTextLayout() }.orEmpty(),
                        subtext = actionData.subtext?.map { it.toTextLayout() },
                        type = when (actionData.type?.lowercase(Locale.ROOT)) {
                            "download" -> ReceiptActionType.DOWNLOAD
                            "email_pdf" -> ReceiptActionType.EMAIL_PDF
                            "review_parking" -> ReceiptActionType.REVIEW_PARKING
                            "report_problem" -> ReceiptActionType.REPORT_PROBLEM
                            "get_help" -> ReceiptActionType.GET_HELP
                            else -> ReceiptActionType.UNKNOWN
                        },
                        urlPayload = actionData.data?.let { data ->
                            ReceiptActionPayload(url = data.url)
                        },
                        isEnabled = actionData.enabled ?: false
                    )
                }
            )
        }

        /**
         * The decision is matched in upper case only, and anything else maps to UNKNOWN. A missing
         * photoUrl becomes an empty string.
         */
        fun ApiActivityScoreParkingAssessmentResponse.toPhotoReview(): ReceiptsParkingAssessmentResult {
            return ReceiptsParkingAssessmentResult(
                photoDecision = when (this.decision) {
                    "GOOD_PARKING" -> PhotoDecision.GOOD_PARKING
                    "BAD_PARKING" -> PhotoDecision.BAD_PARKING
                    "ABANDONED_VEHICLE" -> PhotoDecision.ABANDONED_VEHICLE
                    "BAD_PHOTO" -> PhotoDecision.BAD_PHOTO
                    "NO_PHOTO" -> PhotoDecision.NO_PHOTO
                    "PENDING" -> PhotoDecision.PENDING
                    "UNKNOWN" -> PhotoDecision.UNKNOWN
                    else -> PhotoDecision.UNKNOWN
                },
                photoUrl = this.photoUrl.orEmpty()
            )
        }

        /**
         * The comparisons are case-sensitive against the lowercased constants, so only "off",
         * "optional" and "mandatory" match. Null, upper case and any other value all fall back to
         * OPTIONAL.
         */
        fun String?.parseRequirement(): ParkingPhotoSource {
            return when (this) {
                "OFF".lowercase(Locale.ROOT) -> ParkingPhotoSource.OFF
                "OPTIONAL".lowercase(Locale.ROOT) -> ParkingPhotoSource.OPTIONAL
                "MANDATORY".lowercase(Locale.ROOT) -> ParkingPhotoSource.MANDATORY
                else -> ParkingPhotoSource.OPTIONAL
            }
        }

        /**
         * Only "before_end_ride" and "after_end_ride" match, case-sensitively. Null, upper case or
         * anything else gives null.
         */
        fun String?.parseRideEndTiming(): ParkingPhotoMeta? {
            return when (this) {
                "BEFORE_END_RIDE".lowercase(Locale.ROOT) -> ParkingPhotoMeta.BEFORE_END_RIDE
                "AFTER_END_RIDE".lowercase(Locale.ROOT) -> ParkingPhotoMeta.AFTER_END_RIDE
                else -> null
            }
        }

        /**
         * createdAt is read as epoch seconds. Receipts whose type is not "ride" or "pass", or
         * whose profileType is not exactly "personal" or "business", are kept and marked UNKNOWN.
         */
        fun ApiPaymentReceiptsLayout.toPaymentReceipts(): ReceiptsLayoutData {
            val items = this.data.map { item ->
                ReceiptLayoutItem(
                    id = item.id,
                    type = when (item.type.lowercase(Locale.ROOT)) {
                        "ride" -> ItemModel.RIDE
                        "pass" -> ItemModel.PASS
                        else -> ItemModel.UNKNOWN
                    },
                    source = item.source,
                    profileType = when (item.profileType) {
                        "personal" -> ProfileType.PERSONAL
                        "business" -> ProfileType.BUSINESS
                        else -> ProfileType.UNKNOWN
                    },
                    icon = item.icon?.mapIconType(),
                    title = item.title.map { it.toTextLayout() },
                    subtitle = item.subtitle.map { it.toTextLayout() },
                    price = item.price.map { it.toTextLayout() },
                    createdAt = item.createdAt
                )
            }
            // Receipts are grouped by the year and month of their local creation date
            val groupedByMonth = items.groupBy { item ->
                val date = Instant.ofEpochSecond(item.createdAt)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                // The pair key keeps the same month of different years apart. groupBy keeps groups
                // in the order their first receipt appears in data, and it keeps receipts in their
                // incoming order within each group.
                date.year to date.monthValue
            }

            val groupedList = groupedByMonth.map { entry ->
                val (year, month) = entry.key
                // Day 1 only gives a valid date to format, and the title shows only the month and
                // year. The capitalisation step matters for locales that write month names in
                // lower case.
                val monthTitle = LocalDate.of(year, month, 1)
                    .format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()))
                    .replaceFirstChar { char -> char.titlecase(Locale.getDefault()) }

                // Each group stores only the year. The month appears only in monthTitle.
                ReceiptGroup(year, entry.value, monthTitle)
            }
            return ReceiptsLayoutData(
                receiptGroups = groupedList,
                emptyStateMessage = this.emptyStateMessage?.map { it.toTextLayout() }
            )
        }

        // Yields null when the JSON cannot be read as a document
        fun JsonElement.parseGenDocument(): ThemedColorHolder? = kotlin.runCatching {
            // The element is serialised back to JSON text and read again through the okio buffer.
            // runCatching turns any failure during this into null.
            val buffer = Buffer()
            buffer.writeUtf8(toString())
            val reader: JsonReader2 = BufferJsonReader(buffer)
            ThemedColorHolder(Gen.readElement(reader.readValue(), "document", Gen.ReadContext(0)))
        }.getOrNull()
    }
}
