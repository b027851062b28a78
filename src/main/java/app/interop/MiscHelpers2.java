/*
 * Gathers small static helpers for arithmetic, string building, ASN.1 sequences and map filling.
 * It also implements five callback interfaces, and each override forwards to a single library or
 * SDK call. The class has no fields, so one instance can serve every interface it implements.
 */
package app.interop;

import app.browser.AppUtils;

import app.functions4.ThrowingFunction;

import app.dorlenex.StringResources;

import androidx.compose.foundation.layout.n_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.vision.zzfe;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.storage.q_2;
import com.google.firebase.storage.s_2;
import com.mapbox.maps.MapLoadingError;
import com.mapbox.maps.MapLoadingErrorDelegate;
import com.mapbox.maps.Snapshotter;
import com.ixsafen.android.sdk.capture.document.supported.data.remote.datasource.AllDocumentsRemoteDataSourceImpl;

import java.util.HashMap;

import app.components.BaseFeature;
import app.components.BrazeBannerSuspendLambda;
import app.components.CatchTheHelmetGameViewModel;

import app.theme.OysterTheme;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class MiscHelpers2 implements BrazeBannerSuspendLambda, OysterTheme, s_2.a_2, MapLoadingErrorDelegate, ThrowingFunction {
  public static int sumWithOffset(int value, int base, int extra) {
    return zzdn.zzA(value) + base + extra;
  }

  /**
   * Subtracts base times adjusted from rate, then scales by offset. For adjusted 2, base 3, rate
   * 10 and offset 4 the result is (10 - 6) * 4 = 16. Int arithmetic wraps on overflow.
   */
  public static int scaleDifference(int adjusted, int base, int rate, int offset) {
    return (rate - base * adjusted) * offset;
  }

  /**
   * The layout work goes to composer and the string lookup to fallbackComposer, in that order.
   */
  public static String formatSizedContent(Modifier.a_2 spacing, float height, Composer composer, int resId, Composer fallbackComposer) {
    AppUtils.emitLayoutNode(composer, n_2.g(spacing, height));
    return StringResources.getString(fallbackComposer, resId);
  }

  /**
   * Appends to the caller's builder, so earlier content stays. A builder holding "type " with
   * String.class and ")" returns "type java.lang.String)", and the builder keeps that text
   * afterwards.
   */
  public static String classNameWith(Class type, StringBuilder base, String suffix) {
    base.append(type.getName());
    base.append(suffix);
    return base.toString();
  }

  /**
   * Appends the element count to the caller's builder and returns all of its text; "size=" with a
   * 3-element sequence gives "size=3".
   */
  public static String sequenceSizeText(ASN1Sequence seq, StringBuilder builder) {
    builder.append(seq.size());
    return builder.toString();
  }

  /**
   * The octet is added to dst, but the returned sequence is built from tail, so it holds the octet
   * only when dst and tail are the same vector.
   */
  public static DERSequence appendOctetAndWrap(ASN1EncodableVector dst, ASN1OctetString octet, ASN1EncodableVector tail) {
    dst.add(octet);
    return new DERSequence(tail);
  }

  /**
   * Validates the five values strictly in argument order.
   */
  public static void checkAll(int first, int second, int third, int fourth, int fifth) {
    StringResources.validate(first);
    StringResources.validate(second);
    StringResources.validate(third);
    StringResources.validate(fourth);
    StringResources.validate(fifth);
  }

  /**
   * Values are boxed to Integer; if both keys are equal, secondValue replaces firstValue.
   */
  public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
    map.put(firstKey, firstValue);
    map.put(secondKey, secondValue);
  }

  public static int sumWithTag(int tag, int base, int extra) {
    return zzfe.t(tag) + base + extra;
  }

  @Override
  public boolean overlaps(Rect self, Rect other) {
    return self.s(other);
  }

  @Override
  public Object apply(Object receiver) {
    return AllDocumentsRemoteDataSourceImpl.a((Throwable) receiver);
  }

  @Override
  public void b(Object task, Object snapshot) {
    // Both arguments are cast, so a snapshot of another type throws ClassCastException even though
    // only target.a() is called.
    com.google.firebase.storage.f_2 target = (com.google.firebase.storage.f_2) task;
    q_2.a_2 taskSnapshot = (q_2.a_2) snapshot;
    target.a();
  }

  /**
   * The input must be a CatchTheHelmetGameViewModel at run time, or the cast throws.
   */
  @Override
  public Object create(BaseFeature input) {
    return TransportRegistrar.b((CatchTheHelmetGameViewModel) input);
  }

  @Override
  public void sendMapLoadingError(MapLoadingError error) {
    Snapshotter.e(error);
  }
}
