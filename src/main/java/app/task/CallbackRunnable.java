/*
 * Runnable that holds one of six deferred jobs, chosen by kind, together with a target and a
 * payload cast to that job's types. The jobs fail a captcha callback with an error, create and
 * hand out a camera input surface backed by a GL texture, and call a static helper on an activity
 * with its back-press dispatcher. The others load a stored App Check token into a client's cache,
 * cancel a pending recording action, and report an active capture session. Each job finishes
 * inside run().
 */
package app.task;

import appcheck.AppCheckClient;
import appcheck.AppCheckToken;
import appcheck.TokenStorage;

import app.ui.callbacks.AppSetCallHelper;

import camera.CaptureSessionCallbacks;

import captcha.CaptchaError;

import common.Logger;
import app.common.SurfaceRequest;

import di.EmbedResolver;

import glutil.GlChecks;

import processing.SurfaceResultHandler;
import processing.TextureRenderer;
import processing.TextureSurfaceProcessor;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.stripe.hcaptcha.HCaptchaException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import recording.NumberUpdateAction;
import recording.ProfileViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.payload;
        Object obj2 = this.target;
        // kind selects which callback this runnable performs
        switch (this.kind) {
            case 0:
                ((ConfirmEmailViewModel) obj2).callback.onFailure(new HCaptchaException((CaptchaError) obj, null));
                return;
            case 1: {
                TextureSurfaceProcessor processor = (TextureSurfaceProcessor) obj2;
                // The count goes up before the renderer checks, so it rises even when a check
                // below throws.
                processor.inputSurfaceCount++;
                SurfaceRequest surfaceRequest = (SurfaceRequest) obj;
                boolean isPrimary = surfaceRequest.isPrimary();
                TextureRenderer renderer = processor.renderer;
                // The renderer's initialized flag and GL thread go through these checks before its
                // texture ids are used.
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                // A primary request binds to the renderer's primary texture id and any other
                // request to the secondary one; the buffer then takes the requested size, e.g.
                // 1920 by 1080.
                SurfaceTexture surfaceTexture = new SurfaceTexture(isPrimary ? renderer.primaryTextureId : renderer.secondaryTextureId);
                surfaceTexture.setDefaultBufferSize(surfaceRequest.getResolution().getWidth(), surfaceRequest.getResolution().getHeight());
                Surface surface = new Surface(surfaceTexture);
                SurfaceResultHandler resultHandler = new SurfaceResultHandler(processor, surfaceTexture, surface);
                // The surface is handed out with the processor's GL executor and a handler that
                // holds the processor, texture and surface.
                surfaceRequest.provideSurface(surface, processor.glExecutor, resultHandler);
                // Only the secondary texture gets a frame listener, delivered on the GL handler;
                // the primary texture is stored and the method returns without one.
                if (surfaceRequest.isPrimary()) {
                    processor.primaryTexture = surfaceTexture;
                    return;
                }
                processor.secondaryTexture = surfaceTexture;
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                return;
            }
            case 2:
                ComponentActivity.c((ComponentActivity) obj2, (OnBackPressedDispatcher) obj);
                return;
            case 3: {
                AppCheckClient client = (AppCheckClient) obj2;
                client.getClass();
                int version = TokenStorage.version;
                EmbedResolver<SharedPreferences> embedResolver = client.storage.prefs;
                // Both the type name and the stored token string must be present; if either is
                // null no token is loaded, though the task is still completed below.
                String string = embedResolver.get().getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String string2 = embedResolver.get().getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                AppCheckToken token;
                try {
                    if (string != null && string2 != null) {
                        // valueOf throws IllegalArgumentException for an unknown type name, and
                        // the outer catch then deletes both stored entries.
                        switch (TokenStorage.TokenType.valueOf(string)) {
                            case DEFAULT_APP_CHECK_TOKEN:
                                try {
                                    // A default token is JSON with token, receivedAt and expiresIn
                                    // fields; bad JSON or a missing field yields no token but
                                    // leaves the stored entries in place.
                                    JSONObject jSONObject = new JSONObject(string2);
                                    String tokenValue = jSONObject.getString("token");
                                    long receivedAt = jSONObject.getLong("receivedAt");
                                    long expiresIn = jSONObject.getLong("expiresIn");
                                    token = new AppCheckToken(tokenValue, expiresIn, receivedAt);
                                    break;
                                } catch (JSONException e) {
                                    e.getMessage();
                                    token = null;
                                    break;
                                }
                            case UNKNOWN_APP_CHECK_TOKEN:
                                // Tokens of the other type are parsed from the raw stored string.
                                token = AppCheckToken.parse(string2);
                                break;
                            default:
                                token = null;
                                break;
                        }
                    } else {
                        token = null;
                    }
                } catch (IllegalArgumentException e2) {
                    e2.getMessage();
                    embedResolver.get().edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                    token = null;
                }
                // A failed load keeps any token already cached; the cache is only replaced on
                // success.
                if (token != null) {
                    client.cachedToken = token;
                }
                ((TaskCompletionSource) obj).setResult(null);
                return;
            }
            case 4: {
                ProfileViewModel.Callback callback = (ProfileViewModel.Callback) obj2;
                callback.getClass();
                Future future = (ListenableFuture) obj;
                // cancel(true) returns false when the future has already finished or been
                // cancelled; the state check expects it done, and the action it produced is then
                // cancelled.
                if (!future.cancel(true)) {
                    AppSetCallHelper.checkState(null, future.isDone());
                    try {
                        ((NumberUpdateAction) future.get()).cancel();
                    } catch (ExecutionException | InterruptedException | CancellationException e) {
                        String tag = callback.this$0.tag;
                        e.toString();
                        Logger.warn(tag);
                    }
                }
                return;
            }
            // Any kind other than 0 to 4 passes the payload session to the wrapped callback's
            // onActive.
            default:
                ((CaptureSessionCallbacks.Forwarder) obj2).callback.onActive((CameraCaptureSession) obj);
                return;
        }
    }
}
