/*
 * Bundles ten deferred actions, each taking two captured objects, and picks one by index when
 * invoke runs: Braze, Google Pay factory, intent and action-parser calls that return a value;
 * navigation and selfie-flow steps that return Unit; and an in-place image recompression that
 * returns an Outcome. The two objects are stored untyped and cast inside each case, so whoever
 * constructs the thunk must pair the index with matching types. The recompression reads the image
 * bounds, downsamples large images, rewrites the file as JPEG and restores its metadata, turning
 * any throwable into a failed Outcome instead of throwing.
 */
package app.callbacks7;

import app.action.ActionHandler;
import app.compose.layout.CallbackAdapter;
import app.controller.SelfieFlowUtils;
import app.controller.SelfieStepStateManager;
import app.events.Events.EventPayload;
import app.image.ImageCompressor;
import app.io.Closeables;
import app.math.MathUtils;
import app.payments.nav.PaymentNavigation;
import app.result.Outcome;
import app.result.Outcomes;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.ui.ListHolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.braze.Braze;
import com.braze.enums.Channel;
import com.braze.support.IntentUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.fullstory.FS;
import com.google.android.gms.internal.measurement.c0_2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextBitmapThunk implements Function0 {
    public final int index;
    /**
     * Cast per case to the receiver or leading argument, such as the Braze instance, list holder
     * or image compressor.
     */
    public final Object first;
    /**
     * Cast per case to the second argument, such as the Context, Function0, Intent or target File.
     */
    public final Object second;

    public ContextBitmapThunk(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.index) {
            case 0:
                Braze braze = (Braze) obj2;
                return Braze.M(braze, (Context) obj);
            case 1:
                PaymentNavigation.invokeAction((ListHolder) obj2, (Function0) obj);
                return Unit.INSTANCE;
            case 2:
                return GooglePayPaymentMethodLauncherViewModel.Factory.b((GooglePayPaymentMethodLauncherViewModel.Factory) obj2, (Application) obj);
            case 3:
                ((u_2) obj2).k((EventPayload) obj, u_2.c_2.b_2.a);
                return Unit.INSTANCE;
            case 4:
                ((ActionHandler) obj2).onEvent((EventPayload) obj, ActionHandler.SelfieStepState.ActionSource.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return IntentUtils.b((ComponentName) obj2, (Intent) obj);
            case 6:
                SelfieStepStateManager selfieStepStateManager = (SelfieStepStateManager) obj2;
                // The same step is passed to the flow and to isSupported, so the support flag
                // matches the step being launched.
                SelfieFlowUtils.launch(selfieStepStateManager.context, selfieStepStateManager.config, (u_2.b_2) obj, selfieStepStateManager.isSupported((u_2.b_2) obj));
                return Unit.INSTANCE;
            case 7:
                ((EventPayload) obj2).host.getScheduler().post(c0_2.e(new CallbackAdapter((VideoCaptureModeResolver) obj, 16)));
                return Unit.INSTANCE;
            case 8:
                return BrazeActionParser.j((Channel) obj2, (Uri) obj);
            default:
                {
                    ImageCompressor compressor = (ImageCompressor) obj2;
                    File file = (File) obj;
                    Object result;
                    done: {
                        Throwable failure;
                        failed: {
                            Map map;
                            Bitmap bitmap;
                            FileOutputStream stream;
                            closing: {
                                try {
                                    Outcome.Companion companion = Outcome.Companion;
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Stays 1, meaning full resolution, unless a side exceeds 2000
                                    // pixels.
                                    int sampleSize = 1;
                                    // Read only the image bounds first to pick a downsampling factor
                                    options.inJustDecodeBounds = true;
                                    // With inJustDecodeBounds set, this fills outWidth and
                                    // outHeight without allocating pixels; an unreadable file
                                    // leaves them at -1, so sampleSize stays 1 and the full decode
                                    // below returns null.
                                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                    // Dereferences the compressor, so a null one throws here and
                                    // becomes a failure; readMetadata itself is called statically.
                                    compressor.getClass();
                                    // Metadata has to be read before the FileOutputStream below
                                    // truncates the file, or it would be lost.
                                    map = ImageCompressor.readMetadata(file);
                                    String absolutePath = file.getAbsolutePath();
                                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                                    int outHeight = options.outHeight;
                                    int outWidth = options.outWidth;
                                    if (outHeight > 2000 || outWidth > 2000) {
                                        float maxSize = 2000;
                                        // Taking the smaller ratio means less downsampling. With
                                        // nearest rounding, a 6000 by 4200 image gives min(3, 2) =
                                        // 2, while 6000 by 900 gives 0, which the decoder treats
                                        // like 1. Android also rounds inSampleSize down to a power
                                        // of two.
                                        sampleSize = Math.min(MathUtils.roundToInt(outHeight / maxSize), MathUtils.roundToInt(outWidth / maxSize));
                                    }
                                    decodeOptions.inSampleSize = sampleSize;
                                    bitmap = BitmapFactory.decodeFile(absolutePath, decodeOptions);
                                    // Opening the stream truncates the file, so from here the
                                    // image exists only in the decoded bitmap. If decoding gave
                                    // null, the file is left untouched and a failure is reported.
                                    if (bitmap == null) {
                                        failure = new IllegalStateException("Could not decode image");
                                        break failed;
                                    }
                                    stream = new FileOutputStream(file);
                                    if (bitmap == null) {
                                        break closing;
                                    }
                                } catch (Throwable t) {
                                    failure = t;
                                    break failed;
                                }
                                try {
                                    // Writes the decoded bitmap as JPEG at quality 80 of 100 into
                                    // the now-empty file.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                } catch (Throwable t) {
                                    try {
                                        throw t;
                                    } catch (Throwable rethrown) {
                                        try {
                                            // The stream is closed with the compress error passed
                                            // along; whatever then propagates, the rethrown error
                                            // or one from closing, becomes the failure, and the
                                            // metadata step is skipped.
                                            Closeables.closeFinally(stream, t);
                                            throw rethrown;
                                        } catch (Throwable closeError) {
                                            failure = closeError;
                                            break failed;
                                        }
                                    }
                                }
                            }
                            try {
                                // Closing before writeMetadata leaves no open handle on the file
                                // while its metadata is written back.
                                stream.close();
                                if (bitmap != null) {
                                    FS.bitmap_recycle(bitmap);
                                }
                                // Put the original metadata back onto the re-encoded file
                                ImageCompressor.writeMetadata(file, map);
                                result = Unit.INSTANCE;
                                break done;
                            } catch (Throwable t) {
                                failure = t;
                            }
                        }
                        // Reached from every break failed; the throwable is wrapped by
                        // Outcomes.failure instead of escaping invoke.
                        Outcome.Companion companion = Outcome.Companion;
                        result = Outcomes.failure(failure);
                    }
                    // Either Unit on success or the value from Outcomes.failure is wrapped in a
                    // new Outcome, so callers inspect the result rather than catch an exception.
                    return new Outcome<>(result);
                }
        }
    }
}
