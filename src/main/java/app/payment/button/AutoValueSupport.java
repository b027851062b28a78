/*
 * Groups small independent helpers in one class: static string-joining and future-failing
 * utilities, plus single-method implementations of several callback interfaces, including a JSON
 * reader for file entries. The methods share no state. Each one either forwards to another library
 * call or builds a fresh value from its arguments.
 */
package app.payment.button;

import app.functions2.Consumer2;

import convert.Converter;

import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.ui.graphics.drawscope.DrawContext;

import com.jalrivia.core.JalriViaException;
import com.google.android.gms.internal.mlkit_vision_text_common.zzcx;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationPresenter;
import com.mapbox.bindgen.Expected;
import com.mapbox.maps.Snapshotter;

import io.bratavo.oyster.Gen;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentSkipListMap;

import factory.ObjectFactory;

import model.FileEntry;
import model.Payload;

import org.bouncycastle.crypto.CipherParameters;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

import transform.JsonTransform;

public final class AutoValueSupport implements Consumer2, Expected.Transformer, ObjectFactory, JsonTransform.Listener, Converter {
    /**
     * The second argument is the concatenation field + suffix, so "width" and "Px" are passed as
     * "widthPx".
     */
    public static int parseField(Object value, String field, String suffix) throws Gen.ParseException {
        return Gen.parseInt(value, field + suffix);
    }
    /**
     * Uses the runtime class of params, so a subclass reports its own name. A null params throws
     * NullPointerException.
     */
    public static String appendClassName(String prefix, CipherParameters params) {
        return prefix.concat(params.getClass().getName());
    }

    public static String appendIdentifier(String prefix, ASN1ObjectIdentifier oid, String suffix) {
        return new StringBuilder(prefix).append(oid).append(suffix).toString();
    }
    /**
     * Writes into the caller's builder and returns all of its contents, including anything it
     * already held.
     */
    public static String appendList(StringBuilder sb, List list, String suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }
    public static void clipAndDraw(DrawContext drawScope, long slice) {
        DrawContext drawContext;
        drawContext = drawScope;
        {
            drawContext.getCanvas().k();
            drawContext.g(slice);
        }
    }
    public static void putAnnotationEntry(zzcx type, HashMap map, zzcx value, HashMap typeMap) {
        map.put(type.annotationType(), value);
        HashMap map2 = new HashMap();
        map2.putAll(typeMap);
        Collections.unmodifiableMap(map2);
    }
    /**
     * Wraps cause in JalriViaException and hands it to the future, so the caller sees the
     * failure through the future rather than a thrown exception.
     */
    public static void failWith(String message, IOException cause, CompletableFuture future) {
        future.completeExceptionally(new JalriViaException(message, cause));
    }
    @Override
    public void accept(Object objErr) {
        ValidationPresenter.a((Throwable) objErr);
    }

    @Override
    public Object apply(Object input) {
        // Encodes the payload to a string with the shared encoder and returns the UTF-8 bytes of
        // that string as the result.
        return JsonTransform.encoder.encode((Payload) input).getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Reads one JSON object. A repeated key keeps its last value, and any key other than contents
     * or filename is skipped. Contents is Base64 text decoded with flag 2, which is
     * Base64.NO_WRAP.
     */
    @Override
    public Object readFileEntry(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            name.getClass();
            switch (name) {
                case "contents":
                    byte[] result = Base64.decode(reader.nextString(), 2);
                    if (result == null) {
                        throw new NullPointerException("Null contents");
                    }
                    contents = result;
                    continue;
                case "filename":
                    String string = reader.nextString();
                    if (string == null) {
                        throw new NullPointerException("Null filename");
                    }
                    filename = string;
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        // Missing names are collected in a fixed order. With neither key present, the message is
        // "Missing required properties: filename contents". With only contents missing, it is
        // "Missing required properties: contents".
        String errors = (filename == null) ? " filename" : "";
        if (contents == null) {
            errors += " contents";
        }
        if (!errors.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(errors));
        }
        return new FileEntry(filename, contents);
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty map that is sorted by key and safe for concurrent access.
        return new ConcurrentSkipListMap();
    }

    @Override
    public Object invoke(Object string) {
        return Snapshotter.c((String) string);
    }
}
