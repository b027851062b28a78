/*
 * Performs one of six actions chosen by mode, casting target to the type that mode expects. Most
 * modes are short: expand a bottom sheet, refresh every state in a map, or call a method on an
 * activity or selfie object. The default mode loads emoji font metadata. It fetches font info from
 * the loader, builds a Typeface and memory-maps the font file, then creates the metadata object
 * from both. It reports success or any failure to the loader's callback under the loader's lock,
 * and calls loader.b() afterwards in both cases.
 */
package ui.listeners;

import app.compat.TraceCompat;
import app.compose.util.FontFetchResult;
import emoji.MetadataReader;
import fonts.FontFiles;
import fonts.TypefaceCompatImpl;
import profile.NumberUpdateAction;
import profile.ProfileUiState;
import tracing.TraceSupport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.TypefaceCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrofen.welcome_sdk.ui.tutorial.IDTypeChooserActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((BottomSheetBehavior) this.target).setState(3);
                return;
            case 1:
                AbstractMap states = ((NumberUpdateAction) this.target).states;
                // A null map means there is nothing to refresh. Otherwise each ProfileUiState
                // value is refreshed in the map's iteration order.
                if (states != null) {
                    for (ProfileUiState state : (Collection<ProfileUiState>) states.values()) {
                        state.refresh();
                    }
                    return;
                }
                return;
            case 2:
                ActivityCompat.r((Activity) this.target);
                return;
            case 3:
                IDTypeChooserActivity.H((IDTypeChooserActivity) this.target);
                return;
            case 4:
                Function0<Unit> listener = ((com.jalrador.sdk2.inquiry.selfie.c_2) this.target).g;
                // The listener g is optional; b() is called on the target whether or not g was
                // set.
                if (listener != null) {
                    listener.invoke();
                }
                ((com.jalrador.sdk2.inquiry.selfie.c_2) this.target).b();
                return;
            default:
                androidx.emoji2.text.f_2.b_2 loader = (androidx.emoji2.text.f_2.b_2) this.target;
                // The load is skipped if the callback h is already null. The check runs under lock
                // d, the lock every access to h in this method holds.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    // c() supplies the font info, and its resultCode decides whether loading
                    // continues.
                    FontFetchResult fontInfo = loader.c();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any non-zero code, 2 included, aborts with a RuntimeException that the outer
                    // catch turns into a failure callback. For example, a code of 1 produces the
                    // message "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        StringBuilder sb = new StringBuilder("fetchFonts result is not OK. (");
                        sb.append(resultCode);
                        sb.append(')');
                        throw new RuntimeException(sb.toString());
                    }
                    androidx.emoji2.text.g_2 metadataRepo;
                    try {
                        Method method = TraceCompat.isTagEnabledMethod;
                        // Every trace section opened in this block is closed on the normal path
                        // and again on each exception path before the error is rethrown, so the
                        // sections stay paired.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.f_2.a_2 fontProviderHelper = loader.c;
                        Context context = loader.a;
                        fontProviderHelper.getClass();
                        // The single fetched result is wrapped in a one-element array for
                        // createFromFontInfo.
                        FontFetchResult[] fontInfos = new FontFetchResult[]{fontInfo};
                        TypefaceCompatImpl typefaceCompatImpl = TypefaceCompat.a;
                        TraceSupport.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = typefaceCompatImpl.createFromFontInfo(context, fontInfos, 0);
                        } catch (Throwable typefaceError) {
                            Trace.endSection();
                            throw typefaceError;
                        }
                        Trace.endSection();
                        MappedByteBuffer buffer = FontFiles.mmap(loader.a, fontInfo.uri);
                        // Both the mapped buffer and the typeface are required. If either is null,
                        // the load fails with "Unable to open file.".
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The metadata object combines the typeface with the metadata read
                            // from the mapped font buffer.
                            metadataRepo = new androidx.emoji2.text.g_2(typeface, MetadataReader.read(buffer));
                        } catch (Throwable createError) {
                            Method method2 = TraceCompat.isTagEnabledMethod;
                            Trace.endSection();
                            throw createError;
                        }
                        Trace.endSection();
                    } catch (Throwable buildError) {
                        Method method3 = TraceCompat.isTagEnabledMethod;
                        Trace.endSection();
                        throw buildError;
                    }
                    Trace.endSection();
                    // The callback is read again under lock d. If h was cleared during loading,
                    // the result is dropped instead of delivered.
                    synchronized (loader.d) {
                        androidx.emoji2.text.c_2.i callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    // b() runs after the callback has been notified, on both the success path and
                    // the failure path.
                    loader.b();
                } catch (Throwable error) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.c_2.i callback = loader.h;
                        if (callback != null) {
                            callback.a(error);
                        }
                    }
                    loader.b();
                }
                return;
        }
    }
}
