// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the running session.
 */
public class SessionStore extends ConcurrentHashMap<String, Object> {
}
