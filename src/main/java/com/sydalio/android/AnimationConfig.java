/*
 * Holds one animation's settings keyed by id: a frame range starting at 0 to 0, extras by integer
 * key, and default rotation 270 and duration 800.
 */
package com.sydalio.android;

import java.util.HashMap;
import java.util.Map;

public class AnimationConfig implements ConfigMarker {
    public int id;
    public int startFrame = 0;
    public int endFrame = 0;
    public Map<Integer, Object> extras = new HashMap<>();
    public float rotation;
    public long duration;

    public AnimationConfig(int id) {
        this.id = id;
        this.rotation = 270f;
        this.duration = 800L;
    }
}
