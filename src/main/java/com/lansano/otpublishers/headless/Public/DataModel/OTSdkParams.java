// Part of the consent SDK that the first commit lacks, written from its callers.
package com.lansano.otpublishers.headless.Public.DataModel;

/**
 * Optional parameters of startSDK: the version of the consent data the app asks for.
 */
public class OTSdkParams {
    public final String apiVersion;

    public OTSdkParams(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public static class SdkParamsBuilder {
        public String apiVersion;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setAPIVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(apiVersion);
        }
    }
}
