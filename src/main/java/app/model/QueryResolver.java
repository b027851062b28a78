/*
 * Serves as a callback for several interfaces at once. accept routes a Throwable by kind, apply
 * runs a fixed SQLite query over a database, and construct supplies a new insertion-ordered map.
 * Alongside these sit static helpers for hashing arithmetic, string building, ASN.1 access and
 * HTTP request building. kind is fixed at construction and only affects accept.
 */
package app.model;

import app.functions2.Consumer2;

import app.font.SharedHelpers;

import app.account.AccountFormState;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.measurement.zzig;
import com.google.android.gms.internal.mlkit_vision_face.zzcq;
import com.google.android.gms.internal.mlkit_vision_face.zzcu;
import com.telrofen.welcome_sdk.ui.camera.CameraPreview;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.factory.ObjectFactory;

import app.expression.ChainRoot;

import kotlin.KotlinNothingValueException;

import okhttp3.Headers;
import okhttp3.Request;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1TaggedObject;

import app.map.SymbolLayer;

import util.check.Preconditions2;

public final class QueryResolver implements AccountFormState.ResultListener, Consumer2, ObjectFactory {
  public final int kind;

  public QueryResolver(int kind) {
    this.kind = kind;
  }

  /**
   * Int arithmetic wraps on overflow. With part 1.0f (hash 1065353216), seed 0 and salt 1, the
   * result is 1065353216.
   */
  public static int hashCombine(float part, int seed, int salt) {
    return (Float.hashCode(part) + seed) * salt;
  }

  public static int sumWithSize(int part, int seed, int salt) {
    return zzig.E0(part) + seed + salt;
  }

  /**
   * The int text is the multiplier: value "a" (hash 97), seed 3 and text 31 give (97 + 3) * 31 =
   * 3100.
   */
  public static int hashWithText(int seed, int text, String value) {
    return (value.hashCode() + seed) * text;
  }

  /**
   * A fresh zzcq is built on each call, so no builder state carries over between calls.
   */
  public static zzcu buildVariant(int part) {
    zzcq builder = new zzcq();
    builder.zza(part);
    return builder.zzb();
  }

  /**
   * Appends the tag number to the caller's builder and returns its full text; "tag " with tag 2
   * gives "tag 2".
   */
  public static String tagNumberText(ASN1TaggedObject obj, StringBuilder builder) {
    builder.append(obj.getTagNo());
    return builder.toString();
  }

  /**
   * The order is prefix, value, separator, suffix: (5, "id=", ", ", "end") gives "id=5, end".
   */
  public static StringBuilder appendLongStrings(long value, String prefix, String separator, String suffix) {
    return new StringBuilder(prefix).append(value).append(separator).append(suffix);
  }

  /**
   * The order is prefix, text, separator, flag, suffix: ("[", "on", ":", "]", true) gives
   * "[on:true]".
   */
  public static StringBuilder appendFlaggedStrings(String prefix, String text, String separator, String suffix, boolean value) {
    return new StringBuilder(prefix).append(text).append(separator).append(value).append(suffix);
  }

  public static KotlinNothingValueException failWith(String msg) {
    Preconditions2.failIllegalStateNothing(msg);
    return new KotlinNothingValueException();
  }

  /**
   * getClass() on factory and items throws NullPointerException for null arguments; the result
   * depends on source alone.
   */
  public static ChainRoot resolveQueryName(ChainRoot.ExpressionCompanion factory, String source, SymbolLayer items) {
    factory.getClass();
    ChainRoot it = ChainRoot.ExpressionCompanion.b(source);
    items.getClass();
    return it;
  }

  /**
   * Mutates the caller's builder. It calls e with headers built from entries, then a with key and
   * value, before building, and the builder keeps these changes.
   */
  public static Request buildRequest(Headers.b_2 self, Map entries, Request.Builder builder, String key, String value) {
    self.getClass();
    builder.e(Headers.b_2.a(entries));
    builder.a(key, value);
    return builder.build();
  }

  /**
   * intern() returns a shared instance for an OID already seen, so repeated calls with the same
   * string give the same object.
   */
  public static ASN1ObjectIdentifier internOid(String oid) {
    return new ASN1ObjectIdentifier(oid).intern();
  }

  /**
   * The element at index must be an octet string or convertible to one; otherwise getInstance
   * throws IllegalArgumentException.
   */
  public static byte[] readOctets(ASN1Sequence seq, int index) {
    return ASN1OctetString.getInstance(seq.getObjectAt(index)).getOctets();
  }

  @Override
  public void accept(Object obj) {
    // Kind 8 goes to CameraPreview.i and every other kind goes to BackId.f; obj must be a
    // Throwable.
    switch (kind) {
      case 8 -> CameraPreview.i((Throwable) obj);
      default -> BackId.f((Throwable) obj);
    }
  }

  @Override
  public Object apply(Object database) {
    // Returns each transport context that at least one event points to. DISTINCT collapses a
    // context with many events to one row, and the empty argument array matches the query having
    // no placeholders. Rows are mapped by AccountFormState.mapCursor with a new SharedHelpers.
    return (List) AccountFormState.mapCursor(((SQLiteDatabase) database).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new SharedHelpers());
  }

  @Override
  public Object construct() {
    // A LinkedHashMap keeps entries in insertion order.
    return new LinkedHashMap();
  }
}
