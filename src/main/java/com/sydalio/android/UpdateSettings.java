package com.sydalio.android;

import java.util.List;

/**
 * Holds the SDK's currently used configuration.
 */
public class UpdateSettings
{
    /**
     * All fields are public and mutable. ContentUpdater reads them on each update call, so a
     * change applies to the next update.
     */
    public boolean debugEnabled = false;

    public boolean cacheEnabled = true;

    public String appId = null;

    public String branch = null;

    /**
     * Host used as a proxy for updates. If it fails, the update falls back to the default host.
     */
    public String proxyHost = null;

    /**
     * Groups requested when an update call does not contain groups.
     */
    public List<String> defaultGroups = null;

    /**
     * Languages requested when an update call does not contain languages.
     */
    public List<String> defaultLanguages = null;

    public boolean autoUpdate = true;
}
