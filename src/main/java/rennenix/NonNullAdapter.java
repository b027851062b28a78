/*
 * Wraps a JSON adapter so that null is an error in both directions, while non-null values pass
 * straight to the delegate.
 */
package rennenix;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import json.JsonReader2;
import json.JsonWriter2;

import java.io.IOException;

public final class NonNullAdapter<T> extends JsonAdapter<T> {
   public final JsonAdapter<T> delegate;

   public NonNullAdapter(JsonAdapter<T> delegate) {
      this.delegate = delegate;
   }

   @Override
   public T fromJson(JsonReader2 reader) throws IOException {
      // peek does not consume the token, so the delegate still reads the whole value. A null
      // instead fails with a JsonDataException carrying the reader's current path.
      if (reader.peek() == JsonReader2.Token.NULL) {
         StringBuilder message = new StringBuilder();
         message.append("Unexpected null at ");
         message.append(reader.getPath());
         throw new JsonDataException(message.toString());
      } else {
         return this.delegate.fromJson(reader);
      }
   }

   @Override
   public void toJson(JsonWriter2 writer, T value) throws IOException {
      // Writing a null value fails with the writer's path before anything reaches the delegate.
      if (value == null) {
         StringBuilder message = new StringBuilder();
         message.append("Unexpected null at ");
         message.append(writer.getPath());
         throw new JsonDataException(message.toString());
      } else {
         this.delegate.toJson(writer, value);
      }
   }

   @Override
   public String toString() {
      // Produces the delegate's text followed by .nonNull().
      StringBuilder builder = new StringBuilder();
      builder.append(this.delegate);
      builder.append(".nonNull()");
      return builder.toString();
   }
}
