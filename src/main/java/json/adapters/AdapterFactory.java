/*
 * Moshi adapter factory that delegates to one of two companion methods chosen by kind: 0 uses
 * Id_2's and any other value uses LocalImage's. Whatever the delegate returns, null included, goes
 * back to Moshi unchanged.
 */
package json.adapters;

import com.jalrador.sdk2.inquiry.network.dto.government_id.Id_2;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.Set;

public final class AdapterFactory implements JsonAdapter.Factory {

  public final int kind;

  public AdapterFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final JsonAdapter create(Type type, Set annotations, Moshi moshi) {
    switch (kind) {
      case 0: return Id_2.Companion.a(type, annotations, moshi);
      default: return LocalImage.Companion.a(type, annotations, moshi);
    }
  }
}
