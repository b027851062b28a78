/*
 * Factory helpers that produce components keyed to VersionInfo. One uses a fixed name and version;
 * the other resolves its name later from a Context.
 */
package app.versioning;

import android.content.Context;

import biometrics.token.MultiCallbackAdapter;

import app.callbacks3.DelegatingCallback;

import components.AccountFormState;
import components.Component;

public final class VersionComponents {
   public static Component<?> create(String libraryName, String version) {
      LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
      Component.Builder builder = Component.builder(VersionInfo.class);
      builder.type = 1;
      builder.factory = new DelegatingCallback(libraryVersion, 5);
      return builder.build();
   }

   public static Component<?> createFromContext(String libraryName, ContextNameSource<Context> source) {
      Component.Builder builder = Component.builder(VersionInfo.class);
      builder.type = 1;
      // Unlike create, this component declares Context as a required dependency. Its factory holds
      // the library name and the name source instead of a ready LibraryVersion.
      builder.add(AccountFormState.required(Context.class));
      builder.factory = new MultiCallbackAdapter(libraryName, source);
      return builder.build();
   }

   public interface ContextNameSource<T> {
      /**
       * Maps a Context to a name string.
       */
      String getName(Context context);
   }
}
