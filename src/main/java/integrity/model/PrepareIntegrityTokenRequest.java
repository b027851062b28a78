/*
 * Value object carrying one cloud project number, with equality and hashing based on that number
 * alone.
 */
package integrity.model;

import strings.LongAppender;

public final class PrepareIntegrityTokenRequest extends ErrorReason.AssessmentDecision {

    public final long cloudProjectNumber;

    public PrepareIntegrityTokenRequest(long cloudProjectNumber) {
        this.cloudProjectNumber = cloudProjectNumber;
    }

    @Override
    public final long getCloudProjectNumber() {
        return cloudProjectNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal to any AssessmentDecision reporting the same cloud project number, not only to
        // instances of this class.
        return (obj instanceof ErrorReason.AssessmentDecision) && this.cloudProjectNumber == ((ErrorReason.AssessmentDecision) obj).getCloudProjectNumber();
    }

    @Override
    public final int hashCode() {
        long value = this.cloudProjectNumber;
        // Folds the high and low 32 bits by XOR, then mixes; for 2^32+5 the fold gives 5^1 = 4,
        // and 4^1000003 = 1000007 before a multiply that wraps in int.
        return (((int) (value ^ (value >>> 32))) ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PrepareIntegrityTokenRequest{cloudProjectNumber=");
        return LongAppender.appendThenBuild(this.cloudProjectNumber, ", webViewRequestMode=0}", builder);
    }
}
