/*
 * Value object pairing a request hash with a set of opted-out verdict codes; it compares equal to
 * any DeletionProhibitedError reporting the same hash and set.
 */
package integrity.model;

import collect.IntegerSet;

import java.util.Set;

import text.TextConcat;

public final class StandardIntegrityTokenRequest extends ErrorReason.DeletionProhibitedError {

    public final String requestHash;
    /**
     * Dereferenced by equals and toString, so it must be non-null, while requestHash may be null.
     */
    public final IntegerSet verdictOptOut;

    public StandardIntegrityTokenRequest(String requestHash, IntegerSet verdictOptOut) {
        this.requestHash = requestHash;
        this.verdictOptOut = verdictOptOut;
    }

    @Override
    public final String getRequestHash() {
        return this.requestHash;
    }

    @Override
    public final Set<Integer> getVerdictOptOut() {
        return this.verdictOptOut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ErrorReason.DeletionProhibitedError) {
            ErrorReason.DeletionProhibitedError deletionProhibitedError = (ErrorReason.DeletionProhibitedError) obj;
            String str = this.requestHash;
            // Null-safe hash comparison: two null hashes match, while a null and a non-null hash
            // never do.
            if (str != null ? str.equals(deletionProhibitedError.getRequestHash()) : deletionProhibitedError.getRequestHash() == null) {
                if (this.verdictOptOut.equals(deletionProhibitedError.getVerdictOptOut())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.requestHash;
        // Only the hash feeds the code, so objects differing just in verdictOptOut share a code,
        // which still agrees with equals; a null hash contributes 0.
        return ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        String optOut = this.verdictOptOut.toString();
        return TextConcat.appendAllAndBuild(new StringBuilder("StandardIntegrityTokenRequest{requestHash="), this.requestHash, ", verdictOptOut=", optOut, "}");
    }
}
