// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * What a session knows of the device and app it runs in.
 */
public class DeviceInfo {
    public final String packageName;
    public final SecurityConfig.Params params;
    public final String appId;
    public final String sessionId;

    public DeviceInfo(String packageName, SecurityConfig.Params params, String appId, String sessionId) {
        this.packageName = packageName;
        this.params = params;
        this.appId = appId;
        this.sessionId = sessionId;
    }
}
