package com.sydalio.android;

/**
 * Status of an HTTP request.
 */
public enum RequestStatus {
    UNKNOWN,
    NO_REQUEST_SENT,
    SUCCESS,
    READ_ONLY;

    /**
     * Get all the possible request statuses.
     *
     * @return RequestStatus[]
     */
    public static RequestStatus[] all() {
        // Returns a new array on every call, in declaration order.
        return new RequestStatus[]{UNKNOWN, NO_REQUEST_SENT, SUCCESS, READ_ONLY};
    }
}
