/*
 * Message type holding an untyped value and an int flags field that starts at 0, with a default
 * instance registered at class load. For methodId 3, zzg passes zzeh.zzS an array that names
 * EmptyMessage, SimpleMessage and DetectorConfig. The other ids return byte 1, null, a new
 * instance, a ProtoBuilder or the default instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ProtoEnvelope extends zzeh implements zzfn {
  private static final ProtoEnvelope DEFAULT_INSTANCE;
  private Object value;
  private int flags = 0;

  static {
    ProtoEnvelope defaultInstance = new ProtoEnvelope();
    DEFAULT_INSTANCE = defaultInstance;
    zzeh.zzV(ProtoEnvelope.class, defaultInstance);
  }

  @Override public final Object zzg(int methodId, Object argument, Object extra) {
    switch (methodId - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {"", "", EmptyMessage.class, SimpleMessage.class, DetectorConfig.class};
        return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoEnvelope();
      case 4:
        return new ProtoBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
