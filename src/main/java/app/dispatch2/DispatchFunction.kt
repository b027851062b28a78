/*
 * Packs many small deferred actions into one zero-argument function: the selector chooses a branch
 * and the target is cast to whatever type that branch expects. Most branches call one method,
 * build one object or navigate, and return either a value or Unit. Branch 10 decodes an image in
 * three passes. The first pass reads the bounds, the second reads the EXIF orientation, and the
 * last does the full decode, scaled and then mirrored or rotated. The two private helpers resolve
 * dependencies: one looks in a single container's registrations, and the other tries every
 * container of an SDK container in turn.
 */
package app.dispatch2

import activityscore3.ActivityScoreViewModel
import activityscore3.ClaimRewardClickedContinuation
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.callbacks.DispatchCallback
import app.compat.BundleBuilder
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import app.coroutines.CoroutineLauncher
import app.exif.ExifReader
import app.image.BitmapPaints
import app.image.DecodeTransform
import app.image.ExifMimeTypes
import app.image.ExifPolicy
import app.image.ExifSourceReader
import app.image.ImageDecodeRequest
import app.image.ImageSource
import app.image.ResourceImageSource
import app.payment3.StripeClient
import app.provider.ProvidedValue
import app.provider.ValueProvider
import app.serial.Encoder2
import serial.SealedDescriptors
import serial.StructureKind
import app.serializers.BaseClassSerializer
import app.size.ImageSize
import app.size.ScaleType
import app.snackbar.SnackbarHelper
import subscription.navigation.SolvaRenDestination
import app.util3.BitmapConfigUtils
import app.util3.DimensionUtils
import app.window.WindowComponentProvider
import com.braze.enums.DataStoreKey
import com.braze.managers.l0_2
import com.braze.models.FeatureFlag
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.storage.l1_2
import com.fullstory.FS
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.paymentsheet.ui.WalletButtonsContent
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.uicore.navigation.KeyboardControllerKt
import com.stripe.android.view.PaymentAuthWebViewActivity
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.currencyformat.data.datasource.RemoteCurrencyFormatDataSource
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.configuration.mock.data.datasource.RemoteFinalizeMockedFlowDataSource
import io.primer.android.configuration.mock.di.MockContainer
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.threeds.di.ThreeDsContainer
import io.primer.android.threeds.domain.interactor.DefaultThreeDsInteractor
import io.primer.android.threeds.domain.repository.ThreeDsAppUrlRepository
import io.primer.android.threeds.domain.repository.ThreeDsConfigurationRepository
import io.primer.android.threeds.domain.repository.ThreeDsRepository
import io.primer.android.threeds.domain.repository.ThreeDsServiceRepository
import io.primer.android.threeds.helpers.ThreeDsLibraryVersionValidator
import io.primer.android.threeds.helpers.ThreeDsSdkClassValidator
import io.primer.android.ui.fragments.forms.DynamicFormFragment
import io.primer.android.ui.fragments.forms.binding.BaseFormBinding
import io.primer.android.ui.fragments.multibanko.MultibancoPaymentFragment
import io.primer.android.viewmodel.ViewStatus
import io.primer.android.vouchers.multibanco.MultibancoCheckoutAdditionalInfo
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.GoToFastTrackDialogFragment
import io.bratavo.voi.login.linkemaildeeplink.LinkEmailDeeplinkFragment
import kotlinx.serialization.descriptors.SerialDescriptor
import okio.buffer
import java.lang.reflect.Modifier
import kotlin.math.roundToInt

/**
 * Pairs the target, which is the receiver each branch casts, with a selector that picks the
 * branch. A selector paired with a target of the wrong type fails with a ClassCastException when
 * invoked, not when constructed. Any selector not matched below falls through to the window-layout
 * check in the else branch.
 */
class DispatchFunction(@JvmField val target: Any?, @JvmField val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                // Reads the lazily computed pair and returns its first element as a list; a null
                // pair or a null first element gives a new empty ArrayList instead of null.
                val pair = (target as LazyListHolder).lazyPair.value as Pair<*, *>?
                pair?.first as List<*>? ?: ArrayList<Any?>()
            }
            1 -> {
                val focusTarget = (target as androidx.compose.foundation.gestures.l_2).D
                // Only an attached node is examined; a detached one, or any state check that
                // fails, falls through to null.
                if (focusTarget.node.isAttached) {
                    val focusState = focusTarget.M()
                    if (focusState.b()) {
                        if (focusState.a()) {
                            return (focusTarget as FocusTargetNode).K1(null)
                        }
                        // When the node's own state does not take the first path, the call is made
                        // on whichever node the focus owner reports as focused, if there is one.
                        val focusedNode = androidx.compose.ui.node.f_2.g(focusTarget).focusOwner.f()
                        if (focusedNode != null) {
                            return focusedNode.K1(androidx.compose.ui.node.f_2.e(focusTarget))
                        }
                    }
                }
                null
            }
            // Returns the provider's lazily created value, so it is built on first access.
            2 -> (target as ValueProvider).lazyValue.value as ProvidedValue
            3 -> NolPayContainer.j(target as NolPayContainer)
            4 -> {
                val fragment = target as GoToFastTrackDialogFragment
                val navigationHelper = fragment.navigationHelper
                // The single boolean flag is passed as navigation arguments to the destination.
                val bundle = BundleBuilder.bundleOf("showOnlyFastTracksAreas" to true)
                navigationHelper.navigate(fragment, 2131362022, bundle)
                Unit
            }
            5 -> {
                val viewModel = target as ActivityScoreViewModel
                // Starts the claim-reward continuation on the view model and returns Unit at once,
                // without waiting for it to finish.
                CoroutineLauncher.launch(viewModel, null, null, ClaimRewardClickedContinuation(viewModel, null), 3)
                Unit
            }
            6 -> (target as StripeClient).execute(null)
            7 -> {
                val container = target as ThreeDsContainer
                // Six collaborators come from this container's own registrations, and the last
                // three are resolved across the whole SDK container. A missing registration throws
                // IllegalStateException before the interactor is built.
                DefaultThreeDsInteractor(
                    resolveRegistered<ThreeDsSdkClassValidator>(container.a),
                    resolveRegistered<ThreeDsLibraryVersionValidator>(container.a),
                    resolveRegistered<ThreeDsServiceRepository>(container.a),
                    resolveRegistered<ThreeDsRepository>(container.a),
                    resolveRegistered<ThreeDsAppUrlRepository>(container.a),
                    resolveRegistered<ThreeDsConfigurationRepository>(container.a),
                    resolveFromSdk<ErrorMapperRegistry>(container.b),
                    resolveFromSdk<AnalyticsRepository>(container.b),
                    resolveFromSdk<LogReporter>(container.b),
                )
            }
            8 -> {
                // The HTTP client is looked up across the SDK container that the target supplies
                // through its function property.
                RemoteCurrencyFormatDataSource(resolveFromSdk<PrimerHttpClient>((target as CurrencyFormatContainer).b.invoke()))
            }
            9 -> {
                // The success status must carry Multibanco data; its three fields become the
                // fragment's arguments.
                val checkoutAdditionalInfo = (target as ViewStatus.ShowSuccess).b as MultibancoCheckoutAdditionalInfo
                val fragment = MultibancoPaymentFragment()
                // The argument keys are entity, reference and expiresAt, and the fragment reads
                // these after it is created.
                fragment.arguments = BundleBuilder.bundleOf(
                    "entity" to checkoutAdditionalInfo.c,
                    "reference" to checkoutAdditionalInfo.b,
                    "expiresAt" to checkoutAdditionalInfo.a,
                )
                fragment
            }
            10 -> {
                val bitmapOptions = BitmapFactory.Options()
                val decodeRequest = target as ImageDecodeRequest
                val imageData = decodeRequest.source
                val sourceReader = ImageDecodeRequest.SourceReader(imageData.source())
                val bufferedSource = sourceReader.buffer()
                // This first pass only fills in outWidth, outHeight, outMimeType and outConfig. It
                // reads from a peeked stream, so the buffered source is not consumed and the full
                // decode later starts again at the first byte.
                bitmapOptions.inJustDecodeBounds = true
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, bitmapOptions)
                // Any exception the reader recorded during the pass is rethrown here, so a failed
                // read surfaces as that error instead of as empty bounds.
                sourceReader.exception?.let { throw it }
                bitmapOptions.inJustDecodeBounds = false

                val outMimeType = bitmapOptions.outMimeType
                // RESPECT_PERFORMANCE reads EXIF only for MIME types in the supported set, IGNORE
                // never reads it, and RESPECT_ALL always does.
                val readExif = when (decodeRequest.exifPolicy) {
                    ExifPolicy.RESPECT_PERFORMANCE ->
                        outMimeType != null && outMimeType in ExifMimeTypes.supported
                    ExifPolicy.IGNORE -> false
                    ExifPolicy.RESPECT_ALL -> true
                }
                val decodeTransform = if (readExif) {
                    val exifReader = ExifReader(ExifSourceReader(bufferedSource.peek().inputStream()))
                    // Orientations 2, 4, 5 and 7 are mirrored.
                    val orientation = exifReader.readIntAttribute(1, "Orientation")
                    val isMirrored = orientation == 2 ||
                        orientation == 7 ||
                        orientation == 4 ||
                        orientation == 5
                    // Maps the EXIF orientation to clockwise degrees. For example, 6 gives 90
                    // without mirroring and 7 gives 90 with mirroring, while 1 or an unknown value
                    // gives 0.
                    val rotation = when (exifReader.readIntAttribute(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    DecodeTransform(isMirrored, rotation)
                } else {
                    DecodeTransform.NONE
                }

                sourceReader.exception?.let { throw it }

                // Turning inMutable off lets the platform return an immutable bitmap; the
                // transform step below draws into a new bitmap anyway.
                bitmapOptions.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decodeRequest.options
                // inPreferredColorSpace exists only from API 26, so the requested color space is
                // ignored on older devices.
                if (sdkInt >= 26) {
                    decodeOptions.colorSpace?.let { colorSpace ->
                        bitmapOptions.inPreferredColorSpace = colorSpace
                    }
                }
                bitmapOptions.inPremultiplied = decodeOptions.premultipliedAlpha

                val rotation = decodeTransform.rotation
                var config = decodeOptions.config
                val isMirrored = decodeTransform.isMirrored
                // Mirroring or rotation redraws the bitmap through a software Canvas, and the new
                // bitmap copies the decoded config. A missing or hardware config is therefore
                // replaced with ARGB_8888.
                if ((isMirrored || rotation > 0) && (config == null || BitmapConfigUtils.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when the caller allows it, the 16-bit RGB_565
                // format halves memory with no visible loss of transparency.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                    bitmapOptions.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // A source already decoded as RGBA_F16 keeps that wide format unless a hardware
                // bitmap was requested; otherwise the chosen config is used.
                bitmapOptions.inPreferredConfig =
                    if (sdkInt >= 26 && bitmapOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                        config != Bitmap.Config.HARDWARE
                    ) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val metadata = imageData.metadata()
                val context = decodeOptions.context
                val size = decodeOptions.size
                // For a resource at its original size, the platform's own density scaling converts
                // the resource density to the screen density, with no sampling.
                if (metadata is ResourceImageSource && size == ImageSize.ORIGINAL) {
                    bitmapOptions.inSampleSize = 1
                    bitmapOptions.inScaled = true
                    bitmapOptions.inDensity = metadata.density
                    bitmapOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (bitmapOptions.outWidth > 0 && bitmapOptions.outHeight > 0) {
                    val outWidth = bitmapOptions.outWidth
                    val outHeight = bitmapOptions.outHeight
                    // Source dimensions after the EXIF rotation is applied.
                    val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                    val scale = decodeOptions.scale
                    val dstWidth = if (size == ImageSize.ORIGINAL) {
                        srcWidth
                    } else {
                        DimensionUtils.toPx(size.width, scale)
                    }
                    val dstHeight = if (size == ImageSize.ORIGINAL) {
                        srcHeight
                    } else {
                        DimensionUtils.toPx(size.height, scale)
                    }

                    // This is a fast but inexact power of 2 sample size; the density scaling below
                    // brings the result to the exact size.
                    val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                    // FILL takes the smaller ratio, so both sides stay at least as large as the
                    // target, and FIT takes the larger one. With the example above, FILL samples
                    // by 2 and FIT by 4.
                    var inSampleSize = when (scale) {
                        ScaleType.FILL -> minOf(widthRatio, heightRatio)
                        ScaleType.FIT -> maxOf(widthRatio, heightRatio)
                    }
                    if (inSampleSize < 1) {
                        inSampleSize = 1
                    }
                    bitmapOptions.inSampleSize = inSampleSize

                    // Scale factors relative to the sampled bitmap
                    val widthScale = dstWidth / (srcWidth / inSampleSize.toDouble())
                    val heightScale = dstHeight / (srcHeight / inSampleSize.toDouble())
                    var exactScale = when (scale) {
                        ScaleType.FILL -> maxOf(widthScale, heightScale)
                        ScaleType.FIT -> minOf(widthScale, heightScale)
                    }
                    // With avoidUpscale, an image smaller than the target is left at its sampled
                    // size and never enlarged.
                    if (decodeOptions.avoidUpscale && exactScale > 1.0) {
                        exactScale = 1.0
                    }

                    // An exact scale of 1.0 turns density scaling off. In the FIT example, this
                    // decodes 4000x3000 at sample 4 straight to 1000x750.
                    val isExact = exactScale == 1.0
                    bitmapOptions.inScaled = !isExact
                    if (!isExact) {
                        if (exactScale > 1.0) {
                            // Shift the scale range upwards, because we are below ideal size
                            bitmapOptions.inDensity = (Int.MAX_VALUE / exactScale).roundToInt()
                            bitmapOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            // Shift the scale range downwards, because we are above ideal size
                            bitmapOptions.inDensity = Int.MAX_VALUE
                            bitmapOptions.inTargetDensity = (Int.MAX_VALUE * exactScale).roundToInt()
                        }
                    }
                } else {
                    // When the bounds pass reported no usable size, the image is decoded as is.
                    bitmapOptions.inSampleSize = 1
                    bitmapOptions.inScaled = false
                }

                // This full decode consumes the buffered source, and use closes it afterwards even
                // if decoding throws.
                val decoded = bufferedSource.use { source ->
                    BitmapFactory.decodeStream(source.inputStream(), null, bitmapOptions)
                }

                // A read failure during the full decode is rethrown before the null check, so it
                // takes priority over the generic null-bitmap message.
                sourceReader.exception?.let { throw it }

                var bitmap: Bitmap = checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could " +
                        "not decode the image data read from the input source (e.g. network, " +
                        "disk, or memory) as it's not encoded as a valid image format."
                }
                // Setting the screen density makes the drawable draw at one pixel per device
                // pixel, whatever density was used for decoding.
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (isMirrored || rotation > 0) {
                    // The mirror and the rotation both pivot on the center. The mapped bounds are
                    // then shifted back to the origin. For example, a 400x300 bitmap turned 90
                    // degrees maps to (50,-50,350,450) and is translated by (-50,50) into a
                    // 300x400 area.
                    val matrix = Matrix()
                    val cx = bitmap.width / 2f
                    val cy = bitmap.height / 2f
                    if (isMirrored) {
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), cx, cy)
                    }
                    val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0f || bounds.top != 0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // A quarter-turn swaps the output's width and height to match the mapped
                    // bounds; 180 degrees or a mirror alone keeps them.
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, BitmapPaints.paint)
                    // The source is only passed on after it has been drawn, since drawing still
                    // reads from it.
                    FS.bitmap_recycle(bitmap)
                    bitmap = transformed
                }

                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag is true when the image was sampled or density-scaled, so it tells the
                // caller the drawable is not at the source's full resolution.
                ImageSource(
                    drawable,
                    bitmapOptions.inSampleSize > 1 || bitmapOptions.inScaled,
                )
            }

            11 -> {
                // Builds the form binding from only the title and description of the fragment's
                // view binding.
                val binding = (target as DynamicFormFragment).a0()
                BaseFormBinding(
                    binding.formTitle,
                    binding.formDescription,
                )
            }

            12 -> {
                (target as Supplier2).add(SolvaRenDestination.Faq)
                Unit
            }
            13 -> l0_2.a(target)
            14 -> FeatureFlag.g(target as FeatureFlag)
            15 -> resolveDataSource()
            16 -> {
                (target as androidx.compose.foundation.a_2).i_3.invoke()
                true
            }
            17 -> CustomerSheetActivity.y(target as CustomerSheetActivity)
            18 -> WalletButtonsContent.j(target as WalletButtonsContent)
            19 -> DefaultPaymentMethodVerticalLayoutInteractor.f(target as DefaultPaymentMethodVerticalLayoutInteractor)
            20 -> ChallengeActivity.u(target as ChallengeActivity)
            21 -> KeyboardControllerKt.b(target as SoftwareKeyboardController)
            22 -> PaymentAuthWebViewActivity.t(target as PaymentAuthWebViewActivity)
            23 -> {
                val fragment = target as LinkEmailDeeplinkFragment

                // Shows the wrong-login message with a log-out action label before navigating
                // away, so the message is queued while the fragment is still current.
                SnackbarHelper.show(
                    fragment,
                    fragment.getString(R.string.link_email_deeplink_wrong_login_message),
                    fragment.getString(R.string.general_log_out),
                    null,
                    null,
                    28,
                )

                fragment.navigationHelper.navigate(fragment, 2131361949, null)
                Unit
            }

            24 -> {
                (target as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2).m.invoke()
                Unit
            }
            25 -> ServerConfigDataStoreProvider.Companion.c(target as DataStoreKey)
            26 -> l1_2.a(target as LinkedHashMap<*, *>)
            27 -> {
                (target as SelfieCaptureFlow).send(com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a)
                Unit
            }

            28 -> {
                val serializer = target as BaseClassSerializer
                // Builds a polymorphic descriptor with no type parameters; the callback with
                // selector 17 is handed to the builder to fill in its elements.
                val descriptor = SealedDescriptors.build(
                    "kotlinx.serialization.Polymorphic",
                    StructureKind,
                    arrayOf<SerialDescriptor>(),
                    DispatchCallback(serializer, 17),
                )
                // Encoder2 pairs that descriptor with the serializer's base class.
                Encoder2(descriptor, serializer.baseClass)
            }

            else -> {
                val provider = target as WindowComponentProvider
                val consumerLoader = provider.consumerLoader
                var consumerClass: Class<*>? = null
                // A missing consumer class leaves consumerClass null, so the check returns false
                // instead of throwing.
                try {
                    consumerClass = consumerLoader.consumerClass()
                } catch (e: ClassNotFoundException) {
                    // Without the consumer class the listener methods cannot be checked.
                }
                var isValid = false
                if (consumerClass != null) {
                    val componentClass = provider.windowLayoutComponentClass()
                    // getMethod finds public methods only, and a missing one throws
                    // NoSuchMethodException out of invoke. Otherwise the result is true only when
                    // both the add and remove listener methods are public.
                    val addMethod = componentClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass)
                    val removeMethod = componentClass.getMethod("removeWindowLayoutInfoListener", consumerClass)
                    isValid = Modifier.isPublic(addMethod.modifiers) && Modifier.isPublic(removeMethod.modifiers)
                }
                isValid
            }
        }
    }

    /**
     * Like selector 8, but for the mock container: the HTTP client is resolved across the SDK
     * container the target supplies.
     */
    private fun resolveDataSource(): Any {
        return RemoteFinalizeMockedFlowDataSource(
            resolveFromSdk<PrimerHttpClient>((target as MockContainer).b.invoke()),
        )
    }

    // Looks up a factory or lazy registration for T in a single container.
    private inline fun <reified T : Any> resolveRegistered(registrations: Map<DependencyContainer.Key, Any?>): T {
        // Registrations are keyed by the class name together with its KClass, so a lookup matches
        // only the exact class T and not its supertypes.
        val name = T::class.java.name
        // A Function0 registration is called on every lookup and can give a fresh object each
        // time, while a Lazy one gives the value it caches. Anything else, including a missing
        // key, throws IllegalStateException.
        return when (val registration = registrations[DependencyContainer.Key(name, T::class)]) {
            is Function0<*> -> registration.invoke() as T
            is Lazy<*> -> registration.value as T
            else -> throw IllegalStateException("Unregistered type ${T::class} for a key $name")
        }
    }

    // Tries every container of the SDK; the first one that provides T wins.
    private inline fun <reified T : Any> resolveFromSdk(sdkContainer: SdkContainer): T {
        // Collects failure messages in container order; the set drops repeated identical messages,
        // so the chain lists each distinct reason once.
        val errors = LinkedHashSet<String?>()
        for (dependencyContainer in sdkContainer.a.values) {
            try {
                // The first container that resolves T returns at once, and the remaining
                // containers are not consulted.
                return resolveRegistered<T>(dependencyContainer.a)
            } catch (e: Exception) {
                errors.add(e.message)
            }
        }
        // Reached only when every container failed or there were none. With no containers the
        // chain is empty; with two containers that both lack T, the two identical messages
        // collapse into one entry.
        throw IllegalStateException(
            "Unable to resolve type ${T::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}",
        )
    }
}
