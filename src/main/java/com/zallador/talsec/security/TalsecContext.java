/*
 * Holds per-process session values in one lazily created instance that other code reads through
 * the SessionData getters. The first getInstance call gathers a generated watchword, a key
 * provider, app and session IDs, device info and the PropertyStore value. Later callers get that
 * same object, and their arguments are ignored. Each instance creates its own SessionStore.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;

public class TalsecContext implements SessionData {

    public static volatile TalsecContext INSTANCE;
    public final String packageName;
    public final String deviceId;
    public final String token;
    public final DeviceInfo deviceInfo;
    public final String sessionId;
    public final InfoProvider keyProvider;
    public final SessionStore store;

    public TalsecContext(String packageName,
                          String deviceId,
                          String token,
                          DeviceInfo deviceInfo,
                          String sessionId,
                          InfoProvider keyProvider) {
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.token = token;
        this.deviceInfo = deviceInfo;
        this.sessionId = sessionId;
        this.keyProvider = keyProvider;
        this.store = new SessionStore();
    }

    public static TalsecContext getInstance(final ComponentProvider componentProvider, final TalsecConfig config, final Context context, final SecurityConfig.Params sessionArgs) {
        // The unlocked test skips the lock once the instance exists. The second test inside the
        // lock stops two threads that both saw null from building two instances. volatile makes
        // the fully built object visible to threads that read it without the lock.
        if (INSTANCE == null) {
            synchronized (TalsecContext.class) {
                if (INSTANCE == null) {
                    final String secretWatchword = WatchwordGenerator.generate();
                    final KeyInfoProvider keyProvider = KeyInfoProvider.Companion.getInstance(context);
                    final String appId = SessionData.resolveAppId(context);
                    final String sessionId = SessionData.resolveSessionId(context);

                    final DeviceInfo deviceInfo = new DeviceInfo(context.getPackageName(), sessionArgs, appId, sessionId);
                    // Arguments are positional: the package name comes from PackageDetails, the
                    // second slot gets the PropertyStore value, the token gets the watchword, and
                    // the session ID comes from TalsecConfig.
                    TalsecContext.INSTANCE = new TalsecContext(componentProvider.getKernelInfo().packageName, componentProvider.getPropertyStore().readValue(), secretWatchword, deviceInfo, config.getSessionId(), keyProvider);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public DeviceInfo getDeviceInfo() { return deviceInfo; }

    @Override
    public String getSecret() {
        return this.token;
    }

    @Override
    public String getDeviceId() {
        return this.sessionId;
    }

    @Override
    public InfoProvider getInfoProvider() {
        return this.keyProvider;
    }

    @Override
    public String getAppId() {
        return this.deviceId;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public SessionStore getSession() {
        return this.store;
    }
}
