package com.zallador.talsec.security;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the running session.
 */
public class SessionStore extends ConcurrentHashMap<String, Object> {
}
