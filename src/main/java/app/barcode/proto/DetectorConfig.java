/*
 * Message type whose fields start at maxCount 1, threshold 0.75 and enabled true, with format set
 * to zzdf.zzb. Its single default instance is registered through zzeh.zzV when the class loads.
 * zzg switches on methodId: 1 returns byte 1, 2 returns null, 3 returns zzeh.zzS over the default
 * instance and a six-entry array, 4 a new instance, 5 a ConfigBuilder, 6 the default instance, and
 * any other value null.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhk;

public final class DetectorConfig extends zzeh implements zzfn {
  private static final DetectorConfig DEFAULT_INSTANCE;
  private int bitField;
  private zzdf format = zzdf.zzb;
  private int maxCount = 1;
  private float threshold = 0.75f;
  private boolean enabled = true;
  private zzhk options;

  static {
    DetectorConfig defaultInstance = new DetectorConfig();
    DEFAULT_INSTANCE = defaultInstance;
    zzeh.zzV(DetectorConfig.class, defaultInstance);
  }

  @Override public final Object zzg(int methodId, Object argument, Object extra) {
    // The switch is on methodId - 1, so case 0 handles methodId 1 and an id of 0 or below 0 falls
    // through to null.
    switch (methodId - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {"", "", "", "", "", ""};
        return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new DetectorConfig();
      case 4:
        return new ConfigBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
