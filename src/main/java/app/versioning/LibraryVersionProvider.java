/*
 * Builds a space-separated list of name/version pairs. The constructor's set is joined once; each
 * getVersionString call then appends a snapshot of the registry's current entries after that
 * string.
 */
package app.versioning;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersionProvider implements VersionProvider {
   public final VersionRegistry registry;
   public final String versionString;

   public LibraryVersionProvider(Set<VersionInfo> versions, VersionRegistry registry) {
      this.versionString = joinVersions(versions);
      this.registry = registry;
   }

   /**
    * Joins entries in the set's iteration order, with a space only between entries. For example,
    * {a/1, b/2} gives "a/1 b/2", and an empty set yields nothing.
    */
   public static String joinVersions(Set<VersionInfo> versions) {
      StringBuilder builder = new StringBuilder();
      Iterator<VersionInfo> iterator = versions.iterator();

      while(iterator.hasNext()) {
         VersionInfo info = iterator.next();
         // append returns the same builder, so part always refers to builder and the separating
         // space lands in the shared output.
         StringBuilder part = builder.append(info.getLibraryName());
         part.append('/');
         part = builder.append(info.getVersion());
         if (iterator.hasNext()) {
            part.append(' ');
         }
      }

      return builder.toString();
   }

   @Override
   public String getVersionString() {
      // The registry's set is shared, so each read takes its lock.
      Set<VersionInfo> registered;
      synchronized (this.registry.libraryVersions) {
         // Copying under the lock gives a snapshot that later registry changes cannot alter while
         // it is being joined.
         registered = Collections.unmodifiableSet(new LinkedHashSet<>(this.registry.libraryVersions));
      }
      // With nothing registered, the precomputed string is returned as it is. Otherwise, for
      // example, "x/1" plus registered {y/2} becomes "x/1 y/2".
      if (registered.isEmpty()) {
         return this.versionString;
      }
      StringBuilder builder = new StringBuilder().append(this.versionString).append(' ');
      Set<VersionInfo> current;
      synchronized (this.registry.libraryVersions) {
         current = registered;
      }
      return builder.append(joinVersions(current)).toString();
   }
}
