/*
 * Immutable value that pairs a library name with a version string; equality and hashing both use
 * the two fields.
 */
package app.versioning;

import app.common.StringUtils2;

public final class LibraryVersion extends VersionInfo {
   public final String libraryName;
   public final String version;

   public LibraryVersion(String libraryName, String version) {
      this.libraryName = libraryName;
      if (version == null) {
         throw new NullPointerException("Null version");
      } else {
         this.version = version;
      }
   }

   @Override
   public String getLibraryName() {
      return this.libraryName;
   }

   @Override
   public String getVersion() {
      return this.version;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else {
         boolean matches;
         // Any VersionInfo can match, not only LibraryVersion, because the comparison goes through
         // the two getters.
         if (other instanceof VersionInfo) {
            VersionInfo info = (VersionInfo)other;
            if (this.libraryName.equals(info.getLibraryName()) && this.version.equals(info.getVersion())) {
               matches = true;
               return matches;
            }
         }

         matches = false;
         return matches;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Mixes both fields with the constant 1000003 so that values equal under equals hash alike.
      // The name is multiplied first, so swapping name and version generally changes the hash.
      return ((this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode());
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version=");
      // The helper receives the version, the closing brace and the builder to finish the text.
      return StringUtils2.appendAndBuild(this.version, "}", builder);
   }
}
