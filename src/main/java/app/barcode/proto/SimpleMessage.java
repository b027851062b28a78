/*
 * Message type with no fields, built the same way as EmptyMessage. zzg answers methodId 1 with
 * byte 1, 2 with null, 3 with zzeh.zzS over a null array, 4 with a new instance, 5 with a
 * SimpleMessageBuilder and 6 with the default instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class SimpleMessage extends zzeh implements zzfn {
  private static final SimpleMessage DEFAULT_INSTANCE;

  static {
    SimpleMessage defaultInstance = new SimpleMessage();
    DEFAULT_INSTANCE = defaultInstance;
    zzeh.zzV(SimpleMessage.class, defaultInstance);
  }

  @Override public final Object zzg(int methodId, Object argument, Object extra) {
    switch (methodId - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        return zzeh.zzS(DEFAULT_INSTANCE, "", null);
      case 3:
        return new SimpleMessage();
      case 4:
        return new SimpleMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
