/*
 * Contract for anything that can report a combined version string.
 */
package app.versioning;

public interface VersionProvider {
   String getVersionString();
}
