/*
 * Holds the key list and upload target that DeferredKeysReporter fills before sending. It is
 * configured as a JSON POST, with no event name, no string map and no JSON parsing of its own.
 */
package com.sydalio.android;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MissingKeysRequest extends BaseEvent2 {

    public List<String> keys;

    public String uploadUrl;

    public MissingKeysRequest() {
        super(null, HttpMethod.POST, BodyFormat.JSON, null, null, null);
    }

    @Override
    public String getEventName() {
        return null;
    }

    @Override
    public Map<String, String> toStringMap() {
        return null;
    }

    @Override
    public void fromJson(JSONObject json) {

    }
}
