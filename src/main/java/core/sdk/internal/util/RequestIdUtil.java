/*
 * Normalizes an absent request id: null and empty both become null, and any other id passes
 * through unchanged.
 */
package core.sdk.internal.util;

public class RequestIdUtil {

    // An empty id means that none was made in the round.
    public static String convert(String requestId) {
        return requestId == null || requestId.isEmpty() ? null : requestId;
    }
}
