/*
 * A zero-argument function in which the kind fixed at construction chooses one of thirty branches
 * on each invoke. Most branches return a library static's result, a serialization entry or Unit,
 * and kind 14 returns null. Branch 25 does the real work: it builds a disk store for a cache
 * directory under the loader's temp directory. The store's size is a share of that volume's total
 * bytes, clamped to the builder's bounds, with a fallback when measuring fails.
 */
package app.deferred;

import app.state3.ApiCallFunction9;

import app.locals.CompositionLocals;

import android.os.StatFs;

import com.braze.Braze;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageImageView;
import com.stripe.android.link.ui.ComposableSingletons$SecondaryButtonKt;
import com.stripe.android.link.ui.LinkNavHostKt;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationBodyKt;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.paymentsheet.verticalmode.SavedPaymentMethodRowButtonKt;
import com.stripe.android.uicore.address.FieldSchema;
import com.stripe.android.uicore.elements.PhoneNumberElementUIKt;
import com.stripe.android.view.CardNumberEditText;

import io.primer.android.components.PrimerHeadlessUniversalCheckout;
import io.primer.android.ui.components.SearchViewWidgetV2;
import io.primer.android.ui.settings.PrimerTheme;

import app.scoring.ScoreCategory;
import identityverification.VerificationProvider;
import app.platform.ClassPathEntry;
import app.platform.LoaderScope;
import app.diskcache.DiskStore;
import app.diskcache.DiskStoreImpl;

import java.io.File;
import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import app.serialization.SerializableEntry;

public final class ProviderLambda implements Function0 {
    public final int kind;

    public ProviderLambda(final int kind) {
        super();

        this.kind = kind;
    }

    @Override
    public Object invoke() {
            switch (kind) {
                case 0: {
                    return DefaultInAppMessageViewWrapper.c();
                }
                case 1: {
                    // Pairs the destination's qualified name with the ImprovingScorePhoto
                    // singleton and an empty annotation array.
                    return new SerializableEntry("io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.ImprovingScorePhoto", ScoreCategory.ImprovingScorePhoto.INSTANCE, new Annotation[0]);
                }
                case 2: {
                    return InAppMessageImageView.b();
                }
                case 3: {
                    return PrimerHeadlessUniversalCheckout.a();
                }
                case 4: {
                    // Cases 4, 7 and 8 only return Unit.
                    return Unit.INSTANCE;
                }
                case 5: {
                    return Braze.g0();
                }
                case 6: {
                    return Braze.l1();
                }
                case 7: {
                    return Unit.INSTANCE;
                }
                case 8: {
                    return Unit.INSTANCE;
                }
                case 9: {
                    final int flags = SearchViewWidgetV2.d;
                    return PrimerTheme.CREATOR.a(PrimerTheme.CREATOR);
                }
                case 10: {
                    return com.braze.dispatch.e_2.a();
                }
                case 11: {
                    return new SerializableEntry("io.bratavo.voi.identityVerification.IdentityVerificationDestination.Incode", VerificationProvider.Incode.INSTANCE, new Annotation[0]);
                }
                case 12: {
                    return com.braze.events.a_2.f();
                }
                case 13: {
                    return com.braze.managers.r.x();
                }
                case 14: {
                    // Reads the shared composition local and then returns null, so callers of kind
                    // 14 always receive null.
                    final ApiCallFunction9 manager = CompositionLocals.local;
                    final Object object = null;
                    return object;
                }
                case 15: {
                    return InAppMessageHtmlBase.l();
                }
                case 16: {
                    return BrazeNotificationPayload.Companion.h();
                }
                case 17: {
                    return ComposableSingletons$SecondaryButtonKt.a();
                }
                case 18: {
                    return LinkNavHostKt.b();
                }
                case 19: {
                    return ComposableSingletons$VerificationBodyKt.j();
                }
                case 20: {
                    return ConsumerSession.b();
                }
                case 21: {
                    return SavedPaymentMethodRowButtonKt.e();
                }
                case 22: {
                    return FieldSchema.a();
                }
                case 23: {
                    return PhoneNumberElementUIKt.i();
                }
                case 24: {
                    return CardNumberEditText.j();
                }
                case 25: {
                    // A fresh builder supplies every default used below: the size percentage, the
                    // minimum and maximum byte bounds, the file system and the cleanup context.
                    final DiskStore.Builder builder = new DiskStore.Builder();
                    // The cache lives in a subdirectory named coil3_disk_cache under the loader's
                    // temp directory.
                    final ClassPathEntry diskCache = LoaderScope.tempDirectory.resolve("coil3_disk_cache");
                    // Stays 0 when the builder's percentage is 0 or less, and the store is then
                    // built with a maximum size of 0.
                    long maxSize = 0L;
                    final double maxSizePercent = builder.maxSizePercent;
                    // Size the cache as a share of the volume, clamped to the builder's bounds
                    if (maxSizePercent > 0.0) {
                        try {
                            final File cacheDirectory = diskCache.toFile();
                            // The result of mkdir is ignored. The directory must exist before
                            // StatFs reads its file system, and an existing directory is accepted
                            // as is.
                            cacheDirectory.mkdir();
                            final String cacheDirectory2 = cacheDirectory.getAbsolutePath();
                            final StatFs stat = new StatFs(cacheDirectory2);
                            // Total bytes of the volume. For example, 1,000,000 blocks of 4,096
                            // bytes give 4,096,000,000.
                            final long size = stat.getBlockCountLong() * stat.getBlockSizeLong();
                            // With a percentage of 0.02, that volume yields 81,920,000 bytes,
                            // which is then clamped. For example, with a 10 MB minimum and a 250
                            // MB maximum it stays at 81,920,000, while a 100 MB minimum would
                            // raise it to 100 MB.
                            maxSize = RangesKt.coerceIn((long) (maxSizePercent * (double) size), builder.minimumMaxSizeBytes, builder.maximumMaxSizeBytes);
                        } catch (final Exception ignored3) {
                            // Any failure while creating or measuring the directory falls back to
                            // the builder's minimum size rather than to 0.
                            maxSize = builder.minimumMaxSizeBytes;
                        }
                    }
                    // The store gets the computed size, the builder's file system and cleanup
                    // context, and the cache directory path.
                    return new DiskStoreImpl(maxSize, builder.fileSystem, diskCache, builder.cleanupContext);
                }
                case 26: {
                    return ((BrazeNotificationStyleFactory.Companion) null).j();
                }
                case 27: {
                    return BrazeNotificationUtils.f0();
                }
                case 28: {
                    return NotificationTrampolineActivity.b();
                }
                default: {
                    // Any kind outside 0 to 28 reaches this default call.
                    return com.braze.requests.a_2.g();
                }
            }
    }
}
