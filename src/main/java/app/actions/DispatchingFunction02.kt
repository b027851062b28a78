/*
 * Runs one of many small actions chosen by an integer id against a single untyped receiver,
 * casting that receiver to whatever type the chosen branch needs. Some branches pass a fixed event
 * to a dispatcher or view model, navigate, or call a static helper. Others build objects by
 * pulling their dependencies from registered containers, where each entry is either a Function0
 * that is invoked or a Lazy whose value is read. Two larger branches call private methods: one
 * decodes an image stream into a sized and oriented bitmap result, and the other builds an HTTP
 * client with a cache and a logging interceptor. The receiver's runtime type must match the id, or
 * the cast throws ClassCastException.
 */
package app.actions

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.compose.foundation.B0_2
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.r0_2
import androidx.compose.foundation.s0_2
import androidx.compose.foundation.text.LegacyTextFieldState
import activityscore3.ActivityScoreViewModel
import app.bitmaps.BitmapConfigHelper
import app.connection.CaptureUi
import app.decode.BitmapPaints
import app.decode.DecodedImageResult
import app.decode.ExifRotation
import app.decode.ExifStreamAdapter
import app.decode.ImageRequest
import app.decode.SampleSizeCalculator
import app.di.ProviderFactory
import app.di.factory.DependencyFactory
import app.exif.ExifReader
import app.providers.ConfigurationDataProvider
import app.request.DecodeOptionKeys
import app.request.DecodeParams
import app.scoring.ScoreCategory
import app.size.Precision
import app.size.Scale
import app.ui.callbacks.ActionDispatcher
import app.ui2.BitmapOptionsCompat
import app.util3.ImageResultFactory
import app.util3.OptionsReader
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.inappmessage.views.`InAppMessageHtmlBaseView$messageWebView$6`
import com.fullstory.FS
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.view.StripeActivity
import io.primer.android.clientSessionActions.di.ActionsContainer
import io.primer.android.clientSessionActions.domain.validator.ActionUpdateFilter
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.validation.resolvers.PaymentMethodManagerSessionIntentRulesResolver
import io.primer.android.components.validation.rules.ValidSessionIntentRule
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.HttpLoggerInterceptor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizationRepository
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.domain.DefaultPaypalTokenizationInteractor
import io.primer.android.paypal.implementation.tokenization.domain.model.PaypalPaymentInstrumentParams
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.VaultedPaymentMethodsExchangeInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.repository.VaultedPaymentMethodExchangeRepository
import io.bratavo.voi.R
import io.bratavo.voi.history.ParkingAssessmentFragment
import okhttp3.Cache
import okhttp3.OkHttpClient
import okio.buffer
import org.json.JSONObject
import java.util.LinkedHashSet
import kotlin.math.roundToInt

/**
 * Both receiver and id are fixed when the object is built, so each instance always takes the same
 * branch. Ids 0 to 28 have their own branches, and any other id, including a negative one, falls
 * to the final else branch.
 */
class DispatchingFunction02(@JvmField val receiver: Any?, @JvmField val id: Int) : kotlin.jvm.functions.Function0<kotlin.Any?> {
    /**
     * The result is Unit for the event and navigation branches, the newly built object for the
     * factory branches, and whatever the called helper returns for the others.
     */
    override fun invoke(): Any? = when (id) {
        0 -> {
            val event = CaptureUi.CaptureUiEvents.ActionTrigger

            (receiver as ActionDispatcher).invoke(event)

            // Unit is returned explicitly so that this branch gives the when expression a value
            // like every other branch.
            Unit
        }
        1 -> AnchoredDraggableState.b(receiver as AnchoredDraggableState)
        2 -> {
            val actionsContainer = receiver as ActionsContainer

            // Each dependency is looked up in every registered container until one provides it
            val configurationSdkContainer = actionsContainer.b.invoke() as SdkContainer
            val configurationName = ConfigurationRepository::class.java.name
            // A LinkedHashSet stores each failure message only once and keeps the order the
            // containers were tried in. If two containers fail with the same text, that text
            // appears once in the final error.
            val configurationErrors = LinkedHashSet<String?>()
            var configurationRepository: ConfigurationRepository? = null
            // The first container whose entry is a Function0 or a Lazy supplies the value, and the
            // break below stops the search there. Containers after it are never consulted.
            for (dependencyContainer in configurationSdkContainer.a.values) {
                try {
                    // A missing key gives null. Null matches neither type and reaches the throwing
                    // else branch, so the failure is logged and the search moves on to the next
                    // container.
                    val registered = dependencyContainer.a[DependencyContainer.Key(configurationName, ConfigurationRepository::class)]
                    configurationRepository = when (registered) {
                        is Function0<*> -> registered.invoke() as ConfigurationRepository
                        is Lazy<*> -> registered.value as ConfigurationRepository
                        else -> throw IllegalStateException(
                            "Unregistered type ${ConfigurationRepository::class} for a key $configurationName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    // This catches a missing registration, a failed cast and any exception thrown
                    // by the registered factory itself. Each one only adds a message and lets the
                    // loop try the next container.
                    configurationErrors.add(e.message)
                }
            }
            // This is reached when no container supplied the value, including when the container
            // map is empty. In that case nothing follows the colon in the message. Otherwise the
            // messages are joined with " -> ", for example "a -> b" for two failures.
            if (configurationRepository == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
                        configurationErrors.filterNotNull().joinToString(" -> "),
                )
            }

            // The provider is invoked again for this second lookup instead of reusing the
            // container fetched for the first one.
            val configSdkContainer = actionsContainer.b.invoke() as SdkContainer
            val configName = PrimerConfig::class.java.name
            val configErrors = LinkedHashSet<String?>()
            var config: PrimerConfig? = null
            for (dependencyContainer in configSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(configName, PrimerConfig::class)]
                    config = when (registered) {
                        is Function0<*> -> registered.invoke() as PrimerConfig
                        is Lazy<*> -> registered.value as PrimerConfig
                        else -> throw IllegalStateException(
                            "Unregistered type ${PrimerConfig::class} for a key $configName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    configErrors.add(e.message)
                }
            }
            if (config == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                        configErrors.filterNotNull().joinToString(" -> "),
                )
            }

            // This is reached only after both lookups succeed, because either one throws before
            // construction if it cannot resolve its type.
            ActionUpdateFilter(configurationRepository, config)
        }
        3 -> {
            val event = ScoreCategory.ImprovingScoreLocalRules

            (receiver as ActivityScoreViewModel).onEvent(event)

            Unit
        }
        4 -> `InAppMessageHtmlBaseView$messageWebView$6`.a(receiver as WebView.HitTestResult)
        5 -> {
            val fragment = receiver as ParkingAssessmentFragment

            // Navigation starts from this fragment, goes to the previous-score destination, and
            // passes no arguments.
            fragment.navigationHelper.navigate(fragment, R.id.prevScoreDetailFragment, null)
            Unit
        }
        6 -> Braze.H(receiver as Class<*>)
        7 -> Braze.B1(receiver as Braze)
        8 -> BrazeActivityLifecycleCallbackListener.g(receiver as BrazeActivityLifecycleCallbackListener)
        9 -> {
            val ruleName = ValidSessionIntentRule::class.java.name
            // This is a single lookup in one container with no fallback chain. A missing or
            // wrongly typed entry throws at once, with no list of failures.
            val registered = (receiver as ComponentsContainer).a[DependencyContainer.Key(ruleName, ValidSessionIntentRule::class)]
            val rule = when (registered) {
                is Function0<*> -> registered.invoke() as ValidSessionIntentRule
                is Lazy<*> -> registered.value as ValidSessionIntentRule
                else -> throw IllegalStateException(
                    "Unregistered type ${ValidSessionIntentRule::class} for a key $ruleName",
                )
            }

            PaymentMethodManagerSessionIntentRulesResolver(rule)
        }
        // The receiver's provider is invoked on every call, and its result is cast to
        // SdkContainer.
        10 -> (receiver as ProviderFactory).invoke() as SdkContainer
        11 -> ConfigurationDataProvider(receiver as SharedContainer)
        12 -> com.braze.managers.r.e(receiver as com.braze.managers.r)
        13 -> com.braze.managers.w_2.a(receiver as com.braze.models.n_2)
        14 -> com.braze.models.dust.e_2.b(receiver as JSONObject)
        15 -> {
            val vaultContainer = receiver as VaultManagerContainer
            val exchangeName = VaultedPaymentMethodExchangeRepository::class.java.name
            // The exchange repository comes straight from the vault container. The other three
            // dependencies are resolved through the fallback chain. Resolution runs in argument
            // order, and the first failure throws before any later dependency is tried.
            val registeredExchange = vaultContainer.a[
                DependencyContainer.Key(exchangeName, VaultedPaymentMethodExchangeRepository::class),
            ]
            val exchangeRepository = when (registeredExchange) {
                is Function0<*> -> registeredExchange.invoke() as VaultedPaymentMethodExchangeRepository
                is Lazy<*> -> registeredExchange.value as VaultedPaymentMethodExchangeRepository
                else -> throw IllegalStateException(
                    "Unregistered type ${VaultedPaymentMethodExchangeRepository::class} for a key $exchangeName",
                )
            }
            // The provider is kept in a local but invoked separately for each of the three chained
            // lookups below.
            val sdkProvider = vaultContainer.b

            val tokenizedSdkContainer = sdkProvider.invoke() as SdkContainer
            val tokenizedName = TokenizedPaymentMethodRepository::class.java.name
            val tokenizedErrors = LinkedHashSet<String?>()
            var tokenizedRepository: TokenizedPaymentMethodRepository? = null
            for (dependencyContainer in tokenizedSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[
                        DependencyContainer.Key(tokenizedName, TokenizedPaymentMethodRepository::class),
                    ]
                    tokenizedRepository = when (registered) {
                        is Function0<*> -> registered.invoke() as TokenizedPaymentMethodRepository
                        is Lazy<*> -> registered.value as TokenizedPaymentMethodRepository
                        else -> throw IllegalStateException(
                            "Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $tokenizedName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    tokenizedErrors.add(e.message)
                }
            }
            if (tokenizedRepository == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: " +
                        tokenizedErrors.filterNotNull().joinToString(" -> "),
                )
            }

            val handlerSdkContainer = sdkProvider.invoke() as SdkContainer
            val handlerName = PreTokenizationHandler::class.java.name
            val handlerErrors = LinkedHashSet<String?>()
            var preTokenizationHandler: PreTokenizationHandler? = null
            for (dependencyContainer in handlerSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(handlerName, PreTokenizationHandler::class)]
                    preTokenizationHandler = when (registered) {
                        is Function0<*> -> registered.invoke() as PreTokenizationHandler
                        is Lazy<*> -> registered.value as PreTokenizationHandler
                        else -> throw IllegalStateException(
                            "Unregistered type ${PreTokenizationHandler::class} for a key $handlerName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    handlerErrors.add(e.message)
                }
            }
            if (preTokenizationHandler == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: " +
                        handlerErrors.filterNotNull().joinToString(" -> "),
                )
            }

            val reporterSdkContainer = sdkProvider.invoke() as SdkContainer
            val reporterName = LogReporter::class.java.name
            val reporterErrors = LinkedHashSet<String?>()
            var logReporter: LogReporter? = null
            for (dependencyContainer in reporterSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                    logReporter = when (registered) {
                        is Function0<*> -> registered.invoke() as LogReporter
                        is Lazy<*> -> registered.value as LogReporter
                        else -> throw IllegalStateException(
                            "Unregistered type ${LogReporter::class} for a key $reporterName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    reporterErrors.add(e.message)
                }
            }
            if (logReporter == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                        reporterErrors.filterNotNull().joinToString(" -> "),
                )
            }

            // The arguments appear in the order they were resolved above, and each one is already
            // known to be non-null.
            VaultedPaymentMethodsExchangeInteractor(
                exchangeRepository,
                tokenizedRepository,
                preTokenizationHandler,
                logReporter,
            )
        }

        16 -> {
            // The receiver node is looked up against the key passed here, and the result is cast
            // to a nullable type.
            val node = receiver as B0_2
            val overscrollFactory = androidx.compose.ui.node.d_2.a(node, s0_2.a) as r0_2?
            node.m = overscrollFactory
            // The second field is derived from the first. When the lookup gives null, both fields
            // are set to null.
            node.n = overscrollFactory?.a()
            Unit
        }
        17 -> (receiver as LegacyTextFieldState).j()
        18 -> androidx.room.L_2.a(receiver as androidx.room.L_2)
        19 -> {
            val paypalContainer = receiver as PaypalContainer
            // Unlike the other lookups, this key name is read from the container field rather than
            // taken from the class name. The generic repository must therefore be registered under
            // that container-specific name.
            val tokenizationName: String = paypalContainer.c
            val registeredTokenization = paypalContainer.a[
                DependencyContainer.Key(tokenizationName, TokenizationRepository::class),
            ]
            // The type argument is erased at runtime, so this cast checks only the raw type. A
            // repository with a different parameter type would not fail here.
            @Suppress("UNCHECKED_CAST")
            val tokenizationRepository = when (registeredTokenization) {
                is Function0<*> ->
                    registeredTokenization.invoke() as TokenizationRepository<PaypalPaymentInstrumentParams>
                is Lazy<*> ->
                    registeredTokenization.value as TokenizationRepository<PaypalPaymentInstrumentParams>
                else -> throw IllegalStateException(
                    "Unregistered type ${TokenizationRepository::class} for a key $tokenizationName",
                )
            }
            // The dependencies below resolve in the same order as in the vault branch. The only
            // difference from that branch is the PayPal tokenization repository passed first.
            val sdkProvider = paypalContainer.b

            val tokenizedSdkContainer = sdkProvider.invoke() as SdkContainer
            val tokenizedName = TokenizedPaymentMethodRepository::class.java.name
            val tokenizedErrors = LinkedHashSet<String?>()
            var tokenizedRepository: TokenizedPaymentMethodRepository? = null
            for (dependencyContainer in tokenizedSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[
                        DependencyContainer.Key(tokenizedName, TokenizedPaymentMethodRepository::class),
                    ]
                    tokenizedRepository = when (registered) {
                        is Function0<*> -> registered.invoke() as TokenizedPaymentMethodRepository
                        is Lazy<*> -> registered.value as TokenizedPaymentMethodRepository
                        else -> throw IllegalStateException(
                            "Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $tokenizedName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    tokenizedErrors.add(e.message)
                }
            }
            if (tokenizedRepository == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: " +
                        tokenizedErrors.filterNotNull().joinToString(" -> "),
                )
            }

            val handlerSdkContainer = sdkProvider.invoke() as SdkContainer
            val handlerName = PreTokenizationHandler::class.java.name
            val handlerErrors = LinkedHashSet<String?>()
            var preTokenizationHandler: PreTokenizationHandler? = null
            for (dependencyContainer in handlerSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(handlerName, PreTokenizationHandler::class)]
                    preTokenizationHandler = when (registered) {
                        is Function0<*> -> registered.invoke() as PreTokenizationHandler
                        is Lazy<*> -> registered.value as PreTokenizationHandler
                        else -> throw IllegalStateException(
                            "Unregistered type ${PreTokenizationHandler::class} for a key $handlerName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    handlerErrors.add(e.message)
                }
            }
            if (preTokenizationHandler == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: " +
                        handlerErrors.filterNotNull().joinToString(" -> "),
                )
            }

            val reporterSdkContainer = sdkProvider.invoke() as SdkContainer
            val reporterName = LogReporter::class.java.name
            val reporterErrors = LinkedHashSet<String?>()
            var logReporter: LogReporter? = null
            for (dependencyContainer in reporterSdkContainer.a.values) {
                try {
                    val registered = dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                    logReporter = when (registered) {
                        is Function0<*> -> registered.invoke() as LogReporter
                        is Lazy<*> -> registered.value as LogReporter
                        else -> throw IllegalStateException(
                            "Unregistered type ${LogReporter::class} for a key $reporterName",
                        )
                    }
                    break
                } catch (e: Exception) {
                    reporterErrors.add(e.message)
                }
            }
            if (logReporter == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                        reporterErrors.filterNotNull().joinToString(" -> "),
                )
            }

            // Construction happens only after all four dependencies are resolved. Any failure
            // above throws instead.
            DefaultPaypalTokenizationInteractor(
                tokenizationRepository,
                tokenizedRepository,
                preTokenizationHandler,
                logReporter,
            )
        }

        // Ids 20 to 26 each pass the receiver to a static helper on its own class and return that
        // helper's result.
        20 -> TapToAddNavigator.Screen.CardAdded.b(receiver as TapToAddNavigator.Screen.CardAdded)
        21 -> FormActivity.s(receiver as FormActivity)
        22 -> EmbeddedSheetActivity.w(receiver as EmbeddedSheetActivity)
        23 -> PaymentLauncherConfirmationActivity.s(receiver as PaymentLauncherConfirmationActivity)
        24 -> PaymentOptionsActivity.z(receiver as PaymentOptionsActivity)
        25 -> PollingActivity.s(receiver as PollingActivity)
        26 -> StripeActivity.v(receiver as StripeActivity)
        // The image branch and the HTTP client branch are kept in private methods, and both read
        // the same receiver field.
        27 -> decodeImage()
        28 -> buildHttpClient()
        else -> {
            // The package manager is reached through the receiver's field named a.
            val packageManager = (receiver as io.primer.paymentMethodCoreUi.core.ui.webview.a_2).a.packageManager
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://primer.io")
            // The query asks for every activity that can handle a VIEW intent for a fixed https
            // address, with no flags.
            val activities: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)

            // Several activities from one package collapse to a single entry, so the result is the
            // set of distinct package names. An empty query result gives an empty set.
            activities.map { it.activityInfo.packageName }.toSet()
        }
    }

    /**
     * Reads the receiver as an image request and decodes it in two passes over one buffered
     * source. The first pass only measures the image, and the second decodes pixels with a sample
     * size, scale, config and color space worked out from the request options and the EXIF
     * orientation. Any flip or rotation is then drawn into a new bitmap. The result is wrapped
     * with a flag showing whether it was reduced or resized.
     */
    private fun decodeImage(): Any {
        val options = BitmapFactory.Options()
        val request = receiver as ImageRequest
        val pooledSource = request.imageSource.source()
        // Read failures from the underlying source are recorded on this wrapper. They are checked
        // after each stage below.
        val trackingSource = ImageRequest.ExceptionTrackingSource(pooledSource)
        val bufferedSource = trackingSource.buffer()

        options.inJustDecodeBounds = true
        // peek reads ahead without consuming anything, so the full stream is still available for
        // the EXIF pass and the final decode. Because inJustDecodeBounds is set, only outWidth,
        // outHeight, outMimeType and outConfig are filled in.
        BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)

        // Any exception recorded during the bounds pass is rethrown here, so a failed read is
        // never mistaken for real image dimensions.
        trackingSource.exception?.let { throw it }
        options.inJustDecodeBounds = false
        val paint = BitmapPaints.paint
        val mimeType = options.outMimeType
        // EXIF is read only when the request's policy accepts this MIME type. Every other type
        // gets no rotation and no flip.
        val orientation = when {
            request.exifPolicy.supports(mimeType) -> {
                val reader = ExifReader(ExifStreamAdapter(bufferedSource.peek().inputStream()))
                val orientationTag = reader.readInt(1, "Orientation")

                // This follows the EXIF orientation values. Values 2, 4, 5 and 7 are mirrored, 3
                // and 4 rotate by 180, 5 and 8 by 270, and 6 and 7 by 90. For example, tag 5 gives
                // a flip plus 270 degrees, while 1 or any unlisted value gives neither.
                ExifRotation(
                    orientationTag == 2 || orientationTag == 7 || orientationTag == 4 || orientationTag == 5,
                    when (reader.readInt(1, "Orientation")) {
                        3, 4 -> 180

                        5, 8 -> 270

                        6, 7 -> 90

                        else -> 0
                    },
                )
            }

            else -> ExifRotation.NONE
        }

        // A failure while peeking for EXIF data is raised here, before any option is committed for
        // the real decode.
        trackingSource.exception?.let { throw it }
        options.inMutable = false

        // Setting a preferred color space needs API 26, so it is applied only there and only when
        // the request names a color space.
        if (Build.VERSION.SDK_INT >= 26 && DecodeOptionKeys.colorSpace(request.options) != null) {
            BitmapOptionsCompat.setPreferredColorSpace(
                options,
                OptionsReader.get(request.options, DecodeOptionKeys.COLOR_SPACE),
            )
        }

        options.inPremultiplied = OptionsReader.get(request.options, DecodeOptionKeys.PREMULTIPLIED)
        var output = OptionsReader.get(request.options, DecodeOptionKeys.BITMAP_CONFIG)
        val rotation = orientation.rotationDegrees
        val flipHorizontal = orientation.isFlipped

        // The transform step below draws the decoded bitmap onto a new bitmap through a Canvas.
        // For that reason, a missing config or a hardware config is replaced with ARGB_8888
        // whenever a flip or rotation will happen.
        if ((flipHorizontal || rotation > 0) &&
            (output == null || BitmapConfigHelper.isHardware(output))
        ) {
            output = Bitmap.Config.ARGB_8888
        }

        if (OptionsReader.get(request.options, DecodeOptionKeys.PREFER_RGB_565)) {
            // RGB_565 drops alpha and halves memory. It is chosen only for JPEG, which carries no
            // alpha, and only when the target would otherwise be ARGB_8888.
            if (output == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                output = Bitmap.Config.RGB_565
            }
        }

        // A source that BitmapFactory reports as RGBA_F16 keeps that config so its precision is
        // not lost, unless the target is HARDWARE. The outConfig check only runs on API 26 and
        // above.
        options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
            options.outConfig == Bitmap.Config.RGBA_F16 &&
            output != Bitmap.Config.HARDWARE
        ) {
            Bitmap.Config.RGBA_F16
        } else {
            output
        }

        // Bounds can be zero or negative when the first pass could not read a header. In that case
        // the else branch decodes at full size with no scaling.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // For 90 and 270 degrees the stored width and height are swapped, so sizing uses the
            // orientation the image will be shown in. For example, 4000x3000 rotated by 90 is
            // sized as 3000x4000.
            val inWidth = when (rotation) {
                90, 270 -> options.outHeight

                else -> options.outWidth
            }

            val inHeight = when (rotation) {
                90, 270 -> options.outWidth

                else -> options.outHeight
            }

            val maxSize = OptionsReader.get(request.options, DecodeParams.MAX_BITMAP_SIZE)
            val scaleMode = request.options.scale

            // Destination width and height come packed into the upper and lower 32 bits
            val size = SampleSizeCalculator.computeDstSize(
                inWidth,
                inHeight,
                request.options.size,
                scaleMode,
                maxSize,
            )

            // Unpacking works like this: for a packed value of (800 shl 32) or 600, dstWidth is
            // 800 and dstHeight is 600.
            val dstWidth = (size shr 32).toInt()
            val dstHeight = (size and 0xFFFFFFFFL).toInt()
            // highestOneBit rounds each ratio down to a power of two, because inSampleSize works
            // best with powers of two. For example, 3000 / 1000 gives 3, which becomes 2. A target
            // larger than the source gives 0, which the check below raises to 1.
            val widthSampleSize = Integer.highestOneBit(inWidth / dstWidth)
            val heightSampleSize = Integer.highestOneBit(inHeight / dstHeight)

            // FILL takes the smaller factor so that both sampled sides stay at least as large as
            // the target. FIT takes the larger factor so the image fits inside it. For factors 2
            // and 4, FILL samples by 2 and FIT by 4.
            var sampleSize = when (scaleMode) {
                Scale.FILL -> minOf(widthSampleSize, heightSampleSize)
                Scale.FIT -> maxOf(widthSampleSize, heightSampleSize)
            }
            if (sampleSize < 1) {
                sampleSize = 1
            }
            options.inSampleSize = sampleSize

            // This is the scale still needed after sampling. For example, with inWidth 3000,
            // sample 2 and dstWidth 1000, 1000 / 1500 gives about 0.667.
            val widthScale = dstWidth / (inWidth / sampleSize.toDouble())
            val heightScale = dstHeight / (inHeight / sampleSize.toDouble())
            var scale = when (scaleMode) {
                Scale.FILL -> maxOf(widthScale, heightScale)
                Scale.FIT -> minOf(widthScale, heightScale)
            }

            // Inexact precision never scales up, so a sampled image smaller than the target stays
            // at its sampled size.
            if (request.options.precision == Precision.INEXACT && scale > 1.0) {
                scale = 1.0
            }

            options.inScaled = scale != 1.0

            if (options.inScaled) {
                if (scale > 1.0) {
                    // BitmapFactory scales by inTargetDensity / inDensity. Fixing one side at
                    // Int.MAX_VALUE keeps the ratio very precise. A scale of 2.0 sets inDensity to
                    // about 1073741824 against MAX_VALUE, and 0.5 sets inTargetDensity to about
                    // 1073741824 against MAX_VALUE.
                    options.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                    options.inTargetDensity = Int.MAX_VALUE
                } else {
                    options.inDensity = Int.MAX_VALUE
                    options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                }
            }
        } else {
            options.inSampleSize = 1
            options.inScaled = false
        }

        // This pass consumes the buffered source, and use closes it afterwards, even when the
        // decode throws.
        var bitmap = bufferedSource.use {
            BitmapFactory.decodeStream(it.inputStream(), null, options)
        }

        // A read failure during the real decode is rethrown first, so the null-bitmap error below
        // only reports data that was read but could not be decoded.
        trackingSource.exception?.let { throw it }

        if (bitmap == null) {
            throw IllegalStateException(
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                    "decode the image data read from the image source (e.g. network, disk, or " +
                    "memory) as it's not encoded as a valid image format.",
            )
        }

        val context = request.options.context
        // The bitmap's density is set to the screen's, so the BitmapDrawable built from these
        // resources shows it at its pixel size without rescaling.
        bitmap.density = context.resources.displayMetrics.densityDpi

        // Mirroring happens first, then rotation, both around the center. The mapped bounds are
        // then moved back to the origin. For example, a 100x50 bitmap rotated by 90 maps to left
        // 25, top -25, is translated by (-25, 25), and fills a 50x100 bitmap.
        if (flipHorizontal || rotation > 0) {
            val matrix = Matrix()
            val pivotX = bitmap.width.div(2f)
            val pivotY = bitmap.height.div(2f)

            if (flipHorizontal) {
                matrix.postScale(-1f, 1f, pivotX, pivotY)
            }

            if (rotation > 0) {
                matrix.postRotate(rotation.toFloat(), pivotX, pivotY)
            }

            val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

            matrix.mapRect(rect)

            if (rect.left != 0f || rect.top != 0f) {
                matrix.postTranslate(-rect.left, -rect.top)
            }

            val width: Int
            val height: Int

            if (rotation == 90 || rotation == 270) {
                width = bitmap.height
                height = bitmap.width
            } else {
                width = bitmap.width
                height = bitmap.height
            }

            // When the decoded bitmap reports no config, ARGB_8888 is used for the copy.
            val newBitmap = Bitmap.createBitmap(
                width,
                height,
                bitmap.config ?: Bitmap.Config.ARGB_8888,
            )

            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(bitmap, matrix, paint)
            // After this point the original bitmap is not used. The transformed copy takes its
            // place for the result.
            FS.bitmap_recycle(bitmap)
            bitmap = newBitmap
        }

        val resources = context.resources

        // The flag is true when the image was sampled or density-scaled, so it does not hold every
        // source pixel at 1:1. A sample size of 2 alone is enough to set it.
        return DecodedImageResult(
            ImageResultFactory.asImage(BitmapDrawable(resources, bitmap)),
            options.inSampleSize > 1 || options.inScaled,
        )
    }

    /**
     * Builds a client from the receiver's dependency factory. The cache comes from one direct
     * lookup under the "JS_CACHE" key. The logging interceptor comes from the fallback chain over
     * the SDK containers, and either lookup failing throws before build is called.
     */
    private fun buildHttpClient(): Any {
        val builder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(builder)
        val factory = receiver as DependencyFactory

        // This is a single lookup with no fallback. If no Function0 or Lazy is registered for the
        // key, the call throws at once.
        val registeredCache = factory.dependencies[DependencyContainer.Key("JS_CACHE", Cache::class)]
        val cache = when (registeredCache) {
            is Function0<*> -> registeredCache.invoke() as Cache
            is Lazy<*> -> registeredCache.value as Cache
            else -> throw IllegalStateException("Unregistered type ${Cache::class} for a key JS_CACHE")
        }
        builder.cache(cache)

        // The container provider is invoked here once and used only for the interceptor lookup.
        val sdkContainer = factory.sdkContainerProvider.invoke() as SdkContainer
        val interceptorName = HttpLoggerInterceptor::class.java.name
        val interceptorErrors = LinkedHashSet<String?>()
        var interceptor: HttpLoggerInterceptor? = null
        for (dependencyContainer in sdkContainer.a.values) {
            try {
                val registered = dependencyContainer.a[DependencyContainer.Key(interceptorName, HttpLoggerInterceptor::class)]
                interceptor = when (registered) {
                    is Function0<*> -> registered.invoke() as HttpLoggerInterceptor
                    is Lazy<*> -> registered.value as HttpLoggerInterceptor
                    else -> throw IllegalStateException(
                        "Unregistered type ${HttpLoggerInterceptor::class} for a key $interceptorName",
                    )
                }
                break
            } catch (e: Exception) {
                interceptorErrors.add(e.message)
            }
        }
        if (interceptor == null) {
            throw IllegalStateException(
                "Unable to resolve type ${HttpLoggerInterceptor::class.java.name} with dependency chain: " +
                    interceptorErrors.filterNotNull().joinToString(" -> "),
            )
        }

        // Application interceptors run in the order they were added, so anything already placed on
        // the builder runs before this logging interceptor.
        builder.addInterceptor(interceptor)
        return builder.build()
    }
}
