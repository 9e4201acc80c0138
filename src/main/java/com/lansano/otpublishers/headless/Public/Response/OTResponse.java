// Part of the consent SDK that the first commit lacks, written from its callers.
package com.lansano.otpublishers.headless.Public.Response;

/**
 * The outcome of an SDK call: its kind, a code (the HTTP status, or 0 when no answer came) and a
 * message.
 */
public class OTResponse {
    public final String responseType;
    public final int responseCode;
    public final String responseMessage;

    public OTResponse(String responseType, int responseCode, String responseMessage) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public String getResponseType() {
        return responseType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
