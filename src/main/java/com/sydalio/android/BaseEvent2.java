/*
 * Defines the shared shape of an analytics-style event sent by the SDK and the device snapshot
 * attached to it. A concrete subclass supplies its name and its JSON and string-map conversions,
 * while the constructor fixes the HTTP method, body format, payload properties, device info and
 * event type. DeviceInfo2 flattens eleven device and app attributes into a string map under fixed
 * keys. An optional EventListener is the only mutable field and receives request status and
 * response callbacks.
 */
package com.sydalio.android;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseEvent2 {

    /**
     * Snapshot of device, app and SDK attributes, held only as a flat key-to-string map so it can
     * be serialized without further mapping.
     */
    public static class DeviceInfo2 {

        /**
         * Always holds exactly eleven keys once constructed; HashMap accepts null values, so a
         * missing attribute is stored as a null entry rather than dropped.
         */
        public final Map<String, String> properties = new HashMap<String, String>();

        public DeviceInfo2(LanguageManager config) {
            // Mixes static LanguageManager fields with two per-instance language getters; note the
            // key mapping, e.g. productionBuild lands under "genuine", osVersion under
            // "operatingSystem", appVersion under "bundleVersion" and deviceId under "did".
            this(LanguageManager.deviceModel,
                    LanguageManager.productionBuild,
                    LanguageManager.platform,
                    LanguageManager.osVersion,
                    LanguageManager.bundleId,
                    LanguageManager.appVersion,
                    LanguageManager.deviceId,
                    config.getShortLanguage(),
                    config.getLongLanguage(),
                    LanguageManager.currentLocaleTag,
                    Sydalio.getVersion());
        }

        /**
         * Argument order must match the delegating constructor above; swapping two String
         * arguments compiles but files values under the wrong keys.
         */
        public DeviceInfo2(String deviceModel, String genuine, String platform, String operatingSystem, String bundleIdentifier, String bundleVersion, String did, String deviceLanguage, String deviceLanguageLong, String deviceLocale, String sdkVersion) {
            this.properties.put("deviceModel", deviceModel);
            this.properties.put("genuine", genuine);
            this.properties.put("platform", platform);
            this.properties.put("operatingSystem", operatingSystem);
            this.properties.put("bundleIdentifier", bundleIdentifier);
            this.properties.put("bundleVersion", bundleVersion);
            this.properties.put("did", did);
            this.properties.put("deviceLanguage", deviceLanguage);
            this.properties.put("deviceLanguageLong", deviceLanguageLong);
            this.properties.put("deviceLocale", deviceLocale);
            this.properties.put("sdkVersion", sdkVersion);
        }
    }

    /**
     * Callback pair for one event: onRequest reports request status, onResponse hands over a
     * reader for the reply.
     */
    public interface EventListener {
        void onRequest(RequestStatus request);
        void onResponse(com.sydalio.android.util.ResponseReader reader);
    }

    public abstract String getEventName();

    /**
     * Set once by the constructor; subclasses also expose getEventName(), which this class does
     * not tie to this field.
     */
    public final String eventName;
    public final HttpMethod session;
    public final BodyFormat handler;
    public final Map<String, Object> properties;
    public final DeviceInfo2 deviceInfo;

    public final String eventType;

    /**
     * Not final and not set by the constructor, so it is null until a caller assigns it.
     */
    public EventListener listener;

    public BaseEvent2(String eventName, HttpMethod session, BodyFormat handler, Map<String, Object> properties, DeviceInfo2 deviceInfo, String eventType) {
        this.eventName = eventName;
        this.session = session;
        this.handler = handler;
        // Stored by reference, so later changes the caller makes to the map are seen through this
        // event.
        this.properties = properties;
        this.deviceInfo = deviceInfo;
        this.eventType = eventType;
    }

    /**
     * Subclasses fill their own state from a parsed JSON reply.
     */
    public abstract void fromJson(JSONObject json);

    /**
     * Subclasses flatten the event into string key-value pairs.
     */
    public abstract Map<String, String> toStringMap();
}
