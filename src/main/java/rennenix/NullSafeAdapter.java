/*
 * Wraps a JSON adapter so that JSON null maps to a Java null and back, leaving non-null values to
 * the delegate.
 */
package rennenix;

import com.squareup.moshi.JsonAdapter;
import json.JsonReader2;
import json.JsonWriter2;

import java.io.IOException;

public final class NullSafeAdapter<T> extends JsonAdapter<T> {
   public final JsonAdapter<T> delegate;

   public NullSafeAdapter(JsonAdapter<T> delegate) {
      this.delegate = delegate;
   }

   @Override
   public T fromJson(JsonReader2 reader) throws IOException {
      T result;
      if (reader.peek() == JsonReader2.Token.NULL) {
         // The null token must be consumed here; otherwise the reader would stay on it and the
         // next read would see it again.
         reader.nextNull();
         result = null;
      } else {
         result = this.delegate.fromJson(reader);
      }

      return result;
   }

   @Override
   public void toJson(JsonWriter2 writer, T value) throws IOException {
      if (value == null) {
         // A null value is written as JSON null without calling the delegate.
         writer.nullValue();
      } else {
         this.delegate.toJson(writer, value);
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.delegate);
      builder.append(".nullSafe()");
      return builder.toString();
   }
}
