/*
 * Declares SessionsState as an empty final class with no members.
 */
package com.pg.victoria.type;

public final class SessionsState {
}
