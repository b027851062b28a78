/*
 * Message type with no fields. The static block creates one default instance and registers it
 * through zzeh.zzV. zzg maps methodId 1 to byte 1, 2 to null, 3 to zzeh.zzS with a null object
 * array, 4 to a new instance, 5 to an EmptyMessageBuilder and 6 to the default instance, returning
 * null otherwise.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class EmptyMessage extends zzeh implements zzfn {
  private static final EmptyMessage DEFAULT_INSTANCE;

  static {
    EmptyMessage defaultInstance = new EmptyMessage();
    DEFAULT_INSTANCE = defaultInstance;
    zzeh.zzV(EmptyMessage.class, defaultInstance);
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
        return new EmptyMessage();
      case 4:
        return new EmptyMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
