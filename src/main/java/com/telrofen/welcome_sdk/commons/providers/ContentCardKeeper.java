/*
 * Assembles the SDK's HTTP stack: an OkHttp client built from interceptors passed in by the
 * caller, and a Retrofit instance over that client bound to ApiConfig.baseUrl. createBuilder is
 * the shared core; createOkHttpClient and buildOkHttpClient both append an ErrorInterceptor to its
 * result, and only createOkHttpClient also applies SSL pinning for the base URL. Progress flows
 * through an ApiCall subject: createProgressSubject makes it, createProgressInterceptor wraps it
 * in a CallbackAdapter for a RequestIdInterceptor, and publishProgress turns byte counts into
 * percentage events on it. Many methods also step a set of static int counters modulo 128, and
 * every instance shares them.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.adapters.CallbackAdapter;

import com.fullstory.FS;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.ApiConfig;
import com.telrofen.welcome_sdk.commons.colors.DefaultHelper;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ApiKeyInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ConverterInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.E2eEncryptionInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ErrorInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.NetworkConnectivityInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.RequestIdInterceptor;
import com.telrofen.welcome_sdk.commons.utils.NetworkUtils;
import com.telrofen.welcome_sdk.commons.utils.StringUtils;
import com.telrofen.welcome_sdk.data.remote.ProgressEvent;
import com.telrofen.welcome_sdk.data.remote.api.NetworkClient;
import com.lorrivel.stream.DecodeState;

import converters.ConverterFactory;

import events.ApiCall;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import reflection.MethodCache;

import retrofit2.Retrofit;

public class ContentCardKeeper {

    private static int unusedFlag;
    /**
     * pendingState, currentState, nextState and stateIndex start at 0 or 1 and only ever take
     * values of the form (x + k) % 128 with positive k, so each stays within 0..127; a method
     * usually reads one counter and writes another.
     */
    private static int pendingState;
    private static int currentState;
    private static int nextState;
    private static int stateIndex;
    /**
     * Not used directly; decodeString XORs it with a second constant to get the mask applied to
     * each decoded value.
     */
    private static long xorKey;

    /**
     * Fixed at construction; createBuilder adds the logging interceptor only when this is true.
     */
    private final boolean loggingEnabled;
    /**
     * Only getConfig reads this; createBuilder uses its own sslConfig argument instead.
     */
    private IncodeWelcome.SslConfig config;
    /**
     * Byte source for decodeBytes, assigned by initStatics.
     */
    private static byte[] decryptKey;

    static {
        // initStatics must run first so that decryptKey is assigned before any decoding.
        initStatics();
        pendingState = 0;
        currentState = 1;
        nextState = 0;
        stateIndex = 1;
        xorKey = -4599310523591061964L;
    }

    // Builds a short string from the bytes of decryptKey.
    private static String decodeBytes(int seed, int span, byte start) {
        // The output holds 1 - 3*span bytes, so span must be zero or negative for the array size
        // to be valid.
        int offset = 116 + 3 * start;
        int width = 3 * span;
        int cursor = 4 + seed;
        byte[] source = decryptKey;
        // The loop writes one byte per pass and stops after writing at position limit, which is
        // -3*span, so it fills exactly out.length bytes.
        byte[] out = new byte[1 - width];
        int limit = 0 - width;
        int pos;
        if (source == null) {
            // With no source array, the starting offset is raised by the width before the first
            // byte is written.
            offset += -limit;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            cursor++;
            out[pos] = (byte) offset;
            int next = pos + 1;
            if (pos == limit) {
                // The two-argument String(byte[], int) constructor uses 0 as the high byte, so
                // each byte becomes one char in the range 0..255.
                return new String(out, 0);
            }
            // Each later byte is the running offset minus the next source byte, so the output is a
            // sequence of running differences starting after cursor.
            offset += -source[cursor];
            pos = next;
        }
    }

    /**
     * Stores the SSL settings and the logging flag; it builds nothing until a create or build
     * method is called.
     */
    public ContentCardKeeper(IncodeWelcome.SslConfig config, boolean loggingEnabled) {
        this.config = config;
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Public entry point; all the work happens in emitProgress.
     */
    public static void publishProgress(ApiCall apiCall, int id, long byteWritten, long total, boolean isError) {
        emitProgress(apiCall, id, byteWritten, total, isError);
    }

    // Decodes an encoded string into result[0] using reflectively resolved helper methods.
    private static void decodeString(int key, String encoded, Object[] result) {
        try {
            int temp = currentState + 57;
            pendingState = temp % 128;
            if (temp % 2 != 0) {
                throw null;
            }
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // state carries the key and the cursor shared with the reflectively invoked helpers.
            // This loop never changes state.index itself, so each pass ends only when an invoked
            // helper moves the index past chars.length.
            DecodeState state = new DecodeState();
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            currentState = (pendingState + 91) % 128;
            Throwable failure;
            while (true) {
                int index = state.index;
                // The first pass ends here; the second pass narrows each stored long to a char and
                // advances state through the same helper.
                if (index >= chars.length) {
                    char[] out = new char[length];
                    state.index = 0;
                    while (true) {
                        int j = state.index;
                        if (j >= chars.length) {
                            result[0] = new String(out);
                            return;
                        }
                        currentState = (pendingState + 91) % 128;
                        out[j] = (char) (int) values[j];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // MethodCache.lookup returns a cached Method or null; on null, resolve
                            // builds it from arguments computed from platform calls at runtime.
                            Object method = MethodCache.lookup(1896925609);
                            if (method == null) {
                                int argA = 18 - (ViewConfiguration.getTouchSlop() >> 8);
                                int argB = (ViewConfiguration.getLongPressTimeout() >> 16) + 314;
                                char ch = (char) (56938 - MotionEvent.axisFromString(""));
                                byte minusOne = (byte) -1;
                                byte plusOne = (byte) (minusOne + 1);
                                method = MethodCache.resolve(argA, argB, ch, 450624630, decodeBytes(minusOne, plusOne, (byte) (plusOne + 1)), new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable err) {
                            failure = err;
                            // Any failure leaves both loops carrying the throwable, which is then
                            // unwrapped below.
                            break;
                        }
                    }
                    break;
                }
                pendingState = (currentState + 49) % 128;
                char ch = chars[index];
                long value;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) ch;
                    Object method = MethodCache.lookup(1713784714);
                    if (method == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int argA = 28 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int argB = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 559;
                        char ch1 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        byte minusOne = (byte) -1;
                        byte plusOne = (byte) (minusOne + 1);
                        method = MethodCache.resolve(argA, argB, ch1, 233665109, decodeBytes(minusOne, plusOne, (byte) plusOne), new Class[]{int.class, Object.class, Object.class});
                    }
                    // The helper's boxed Long result is unboxed here; a null return would throw
                    // and end up in the catch.
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable err) {
                    failure = err;
                    break;
                }
                // Each value is stored XOR-masked with xorKey combined with a fixed constant, and
                // the second pass reads it back unchanged.
                values[index] = value ^ (xorKey ^ 0xd1e964be80e47230L);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = MethodCache.lookup(1896925609);
                    if (method == null) {
                        int argA = 18 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        int argB = TextUtils.lastIndexOf("", '0', 0) + 315;
                        char ch1 = (char) (ExpandableListView.getPackedPositionGroup(0L) + 56939);
                        byte minusOne = (byte) -1;
                        byte plusOne = (byte) (minusOne + 1);
                        method = MethodCache.resolve(argA, argB, ch1, 450624630, decodeBytes(minusOne, plusOne, (byte) (plusOne + 1)), new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable err) {
                    failure = err;
                }
                break;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause,
            // when present, is rethrown to surface the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            // rethrowUnchecked lets checked throwables escape even though this method declares
            // none.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Public and also run by the static initializer; calling it again resets decryptKey and
     * unusedFlag.
     */
    public static void initStatics() {
        decryptKey = new byte[]{};
        unusedFlag = 146;
    }

    /**
     * ApiConfig.baseUrl is read at call time, so a later change to it affects only clients built
     * afterwards.
     */
    public Retrofit createRetrofit(OkHttpClient okHttpClient) {
        int i1 = stateIndex + 83;
        nextState = i1 % 128;
        if (i1 % 2 != 0) {
            buildRetrofit(okHttpClient, ApiConfig.baseUrl);
            throw null;
        }
        Retrofit retrofit = buildRetrofit(okHttpClient, ApiConfig.baseUrl);
        nextState = (stateIndex + 9) % 128;
        return retrofit;
    }

    /**
     * Builds the same kind of Retrofit over ApiConfig.baseUrl as createRetrofit; only the counter
     * updates differ.
     */
    public Retrofit createDefaultRetrofit(OkHttpClient okHttpClient) {
        stateIndex = (nextState + 69) % 128;
        Retrofit retrofit = buildRetrofit(okHttpClient, ApiConfig.baseUrl);
        stateIndex = (nextState + 21) % 128;
        return retrofit;
    }

    /**
     * The instance comes from NetworkClient; createBuilder adds it only when loggingEnabled is
     * true.
     */
    public HttpLoggingInterceptor createLoggingInterceptor() {
        nextState = (stateIndex + 59) % 128;
        HttpLoggingInterceptor interceptor = NetworkClient.getLoggingInterceptor();
        nextState = (stateIndex + 81) % 128;
        return interceptor;
    }

    public RequestIdInterceptor createProgressInterceptor(ApiCall<ProgressEvent> apiCall) {
        // A new CallbackAdapter wraps the given subject on each call.
        RequestIdInterceptor requestIdInterceptor = new RequestIdInterceptor(new CallbackAdapter(apiCall, 0));
        nextState = (stateIndex + 73) % 128;
        return requestIdInterceptor;
    }

    /**
     * Returns the config passed to the constructor.
     */
    public IncodeWelcome.SslConfig getConfig() {
        int nextValue = nextState;
        int i1 = nextValue + 103;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        IncodeWelcome.SslConfig c = config;
        nextValue += 65;
        stateIndex = nextValue % 128;
        return c;
    }

    /**
     * A new subject is made on each call, so the same instance must go both to
     * createProgressInterceptor and to publishProgress for events to connect.
     */
    public ApiCall<ProgressEvent> createProgressSubject() {
        nextState = (stateIndex + 35) % 128;
        ApiCall<ProgressEvent> apiCall = new ApiCall<>();
        int i1 = nextState + 69;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return apiCall;
    }

    public OkHttpClient createOkHttpClient(RequestIdInterceptor requestIdInterceptor, E2eEncryptionInterceptor e2eEncryptionInterceptor, HttpLoggingInterceptor loggingInterceptor, ApiKeyInterceptor apiKeyInterceptor, NetworkConnectivityInterceptor networkConnectivityInterceptor, IncodeWelcome.SslConfig sslConfig, ErrorInterceptor errorInterceptor) {
        stateIndex = (nextState + 95) % 128;
        OkHttpClient.Builder builder = createBuilder(requestIdInterceptor, e2eEncryptionInterceptor, loggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, sslConfig);
        // OkHttp runs application interceptors in the order they are added, so ErrorInterceptor
        // runs after the four added in createBuilder on the way out and before them on the
        // response.
        builder.addInterceptor(errorInterceptor);
        // Pinning has to be set on the builder before the OkHttpClient is constructed from it.
        NetworkUtils.enableSSLPinning(builder, ApiConfig.baseUrl);
        OkHttpClient client = new OkHttpClient(builder);
        int i1 = nextState + 15;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return client;
    }

    // Emits a percentage progress event only when the subject has listeners.
    private static void emitProgress(ApiCall apiCall, int id, long byteWritten, long total, boolean isError) {
        int check = nextState + 27;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            int hasListeners = ((ApiCall.ProgressListener[]) apiCall.listeners.get()).length != 0 ? 1 : 0;
            int unused = 21 / 0;
            if (hasListeners == 0) {
                return;
            }
        } else if (((ApiCall.ProgressListener[]) apiCall.listeners.get()).length == 0) {
            return;
        }
        // For example, 512 bytes of 2048 gives 100 * 512 / 2048 = 25.0, so 25. With a total of 0,
        // float division gives NaN for 0 bytes, which rounds to 0, and Infinity otherwise, which
        // rounds to Integer.MAX_VALUE.
        int round = Math.round((100.0F * byteWritten) / (float) total);
        apiCall.onNext(new ProgressEvent(id, round));
        stateIndex = (nextState + 81) % 128;
    }

    /**
     * Shared by both Retrofit factories and applies the same converter and helper factory each
     * time.
     */
    private static Retrofit buildRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects base URLs whose path does not end in a slash, so one is added first.
        retrofitBuilder.baseUrl(StringUtils.addTrailingSlash(baseUrl));
        ConverterInterceptor converterInterceptor = new ConverterInterceptor(new ConverterFactory());
        retrofitBuilder.d.add(converterInterceptor);
        retrofitBuilder.a(new DefaultHelper().createFactory());
        // A null client fails here with NullPointerException before the Retrofit instance is
        // built.
        Objects.requireNonNull(okHttpClient, "");
        retrofitBuilder.a = okHttpClient;
        Retrofit retrofit = retrofitBuilder.build();
        stateIndex = (nextState + 63) % 128;
        return retrofit;
    }

    /**
     * Same assembly as createOkHttpClient, but without SSL pinning.
     */
    public OkHttpClient buildOkHttpClient(RequestIdInterceptor requestIdInterceptor, E2eEncryptionInterceptor e2eEncryptionInterceptor, HttpLoggingInterceptor loggingInterceptor, ApiKeyInterceptor apiKeyInterceptor, NetworkConnectivityInterceptor networkConnectivityInterceptor, IncodeWelcome.SslConfig sslConfig, ErrorInterceptor errorInterceptor) {
        int i1 = stateIndex + 57;
        nextState = i1 % 128;
        if (i1 % 2 != 0) {
            OkHttpClient.Builder builder = createBuilder(requestIdInterceptor, e2eEncryptionInterceptor, loggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, sslConfig);
            builder.addInterceptor(errorInterceptor);
            OkHttpClient client = new OkHttpClient(builder);
            int i2 = 97 / 0;
            return client;
        }
        OkHttpClient.Builder builder = createBuilder(requestIdInterceptor, e2eEncryptionInterceptor, loggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, sslConfig);
        builder.addInterceptor(errorInterceptor);
        return new OkHttpClient(builder);
    }

    private OkHttpClient.Builder createBuilder(RequestIdInterceptor requestIdInterceptor, E2eEncryptionInterceptor e2eEncryptionInterceptor, HttpLoggingInterceptor loggingInterceptor, ApiKeyInterceptor apiKeyInterceptor, NetworkConnectivityInterceptor networkConnectivityInterceptor, IncodeWelcome.SslConfig sslConfig) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // FS adds its own interceptors first, ahead of logging and all the others.
        FS.okhttp_addInterceptors(builder);
        if (loggingEnabled) {
            builder.addInterceptor(loggingInterceptor);
        }
        // With an SslConfig, its socketFactory and trustManager, then its hostnameVerifier, are
        // passed to the builder; without one, the builder keeps OkHttp's defaults.
        if (sslConfig != null) {
            stateIndex = (nextState + 9) % 128;
            int i1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 44939;
            Object[] os = new Object[1];
            // The decoded strings are interned and then discarded; the builder does not use them.
            decodeString(i1, "", os);
            ((String) os[0]).intern();
            int i2 = TextUtils.indexOf("", "", 0) + 41479;
            Object[] os1 = new Object[1];
            decodeString(i2, "", os1);
            ((String) os1[0]).intern();
            builder.f(sslConfig.socketFactory, sslConfig.trustManager);
            builder.c(sslConfig.hostnameVerifier);
            stateIndex = (nextState + 77) % 128;
        } else {
            int i1 = 44938 - MotionEvent.axisFromString("");
            Object[] os = new Object[1];
            decodeString(i1, "", os);
            ((String) os[0]).intern();
            int i2 = (KeyEvent.getMaxKeyCode() >> 16) + 60679;
            Object[] os1 = new Object[1];
            decodeString(i2, "", os1);
            ((String) os1[0]).intern();
        }
        // Interceptors are added in this fixed order: connectivity, API key, end-to-end
        // encryption, then request ID, after the FS hook and optional logging.
        OkHttpClient.Builder builder1 = builder
                .addInterceptor(networkConnectivityInterceptor)
                .addInterceptor(apiKeyInterceptor)
                .addInterceptor(e2eEncryptionInterceptor)
                .addInterceptor(requestIdInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Three builder settings each get 30 seconds.
        builder1.b(30L, unit);
        builder1.e(30L, unit);
        builder1.g(30L, unit);
        return builder1;
    }

    /**
     * T is inferred as an unchecked type at the call site, so the cast lets any Throwable pass
     * without a throws clause. The method never returns, so the caller's throw statement only
     * satisfies the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}
