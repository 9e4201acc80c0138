package com.sydalio.android;

/**
 * Methods for HTTP requests.
 */
public enum HttpMethod {
    /**
     * Keep in step with all(), which lists the constants by hand.
     */
    GET,
    POST;

    /**
     * Get all methods.
     *
     * @return HttpMethod[]
     */
    public static HttpMethod[] all() {
        // Returns a new array on every call, in declaration order.
        return new HttpMethod[]{GET, POST};
    }
}
