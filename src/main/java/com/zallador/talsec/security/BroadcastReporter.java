/*
 * Turns check results into in-process broadcasts. onResult takes a reaction code and a message
 * from a check, and for code 1 or a null code it passes the message to broadcast. broadcast puts
 * the message as an extra on an Intent and sends it through the app-local LocalBroadcastManager.
 * getState exposes the reaction settings that the checks read to choose that code.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastReporter implements ResultListener {

    public static final String ACTION_KEY = StringDecoder.deobfuscate("");
    public static final String EXTRA_KEY = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));

    public final LocalBroadcastManager broadcastManager;
    public final SecurityConfig.Reactions config;

    public BroadcastReporter(Context context, SecurityConfig.Reactions config) {
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        this.config = config;
    }

    @Override
    public void onResult(Integer errorCode, String message) {
        // Tested before the switch because switching on a null Integer would unbox it and throw
        // NullPointerException; a null code is handled as a plain request to broadcast.
        if (errorCode == null) {
            broadcast(message);
            return;
        }
        // 0 means no reaction, 1 sends a broadcast
        switch (errorCode) {
            case 0:
                break;

            case 1:
                broadcast(message);
                break;

            default:
                StringDecoder.deobfuscate("");
                StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
        }
    }

    public final void broadcast(String message) {
        final Intent intent = new Intent(StringDecoder.deobfuscate(""));
        intent.putExtra(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
                message);
        // LocalBroadcastManager delivers only to receivers registered inside this app's process,
        // so the message never leaves the app.
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public SecurityConfig.Reactions getState() {
        return config;
    }
}
