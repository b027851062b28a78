/*
 * Message type with two zzeo fields, first and second, each starting from zzeh.zzP(). The default
 * instance is registered through zzeh.zzV in the static block. zzg follows the same methodId
 * mapping as the other messages here, answering with byte 1, null, the zzS result, a new instance,
 * a PairBuilder or the default instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class PairMessage extends zzeh implements zzfn {
  private static final PairMessage DEFAULT_INSTANCE;
  private zzeo first = zzeh.zzP();
  private zzeo second = zzeh.zzP();

  static {
    PairMessage defaultInstance = new PairMessage();
    DEFAULT_INSTANCE = defaultInstance;
    zzeh.zzV(PairMessage.class, defaultInstance);
  }

  @Override public final Object zzg(int methodId, Object argument, Object extra) {
    switch (methodId - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // ProtoEnvelope.class appears twice in the array handed to zzeh.zzS, once after each
        // string entry.
        Object[] objects = {"", ProtoEnvelope.class, "", ProtoEnvelope.class};
        return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new PairMessage();
      case 4:
        return new PairBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
