/*
 * Static lookup tables from review-flow error codes to their constant names and explanatory
 * messages, filled once when the class loads.
 */
package review.errors;

import java.util.HashMap;

public final class ReviewErrors {
    /**
     * Raw maps keyed by boxed Integer codes, so lookups must pass an Integer such as -2, not a
     * Long.
     */
    public static final HashMap nameByCode  = new HashMap();
    public static final HashMap messageByCode = new HashMap();
    
    
    static {
    	int code;

        // PLAY_STORE_NOT_FOUND
        code = -1;
        messageByCode.put(code, "The Play Store app is either not installed or not the official version.");
        nameByCode.put(code, "PLAY_STORE_NOT_FOUND");

        // INVALID_REQUEST
        code = -2;
        messageByCode.put(code, "Call first requestReviewFlow to get the ReviewInfo.");
        nameByCode.put(code, "INVALID_REQUEST");

        // INTERNAL_ERROR
        code = -100;
        messageByCode.put(code, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        nameByCode.put(code, "INTERNAL_ERROR");
    
    }
}
