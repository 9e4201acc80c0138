/*
 * Receives threat events sent through LocalBroadcastManager and passes each one to the matching
 * callback of a ThreatListener supplied by the caller. The caller builds it with a non-null
 * listener, then calls register to receive broadcasts for one decoded action and unregister to
 * stop. onReceive reads an event ID from a string extra and calls at most one callback, so an
 * unknown ID calls nothing.
 */
package com.zallador.talsec_security.security.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zallador.talsec.security.StringMatcher;
import com.zallador.talsec.security.StringDecoder;

public class ThreatBroadcastReceiver extends BroadcastReceiver {

    /**
     * Has one method for each kind of event that onReceive can dispatch.
     */
    public interface ThreatListener {
        void onRootDetected();
        void onDebuggerDetected();
        void onEmulatorDetected();
        void onHookDetected();
        void onTamperDetected();
        void onSignatureMismatch();
        void onInstallerUntrusted();
        void onPasscodeChanged();
    }

    public final ThreatListener listener;

    /**
     * ThreatBroadcastReceiver's constructor that take predefined implementation of ThreatListener interface.
     *
     * @param threatListener listener
     */
    public ThreatBroadcastReceiver(final ThreatListener threatListener) {
        // A null listener throws here, so onReceive can call listener without a null check.
        if (threatListener == null) {
            throw new IllegalArgumentException(StringDecoder.deobfuscate("3D3F17079254E109E61E7161DB64BFD444687D13E20B8007"));
        }

        this.listener = threatListener;
    }

    /**
     * Registers this receiver with the local broadcast manager.
     *
     * @param context context
     */
    public void register(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.deobfuscate("3D31151F954DF642A51C7E61DA7FEB96432D3308FB0BC2"));
        }

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // LocalBroadcastManager works within the app process, so only intents sent through it with
        // this action arrive here.
        manager.registerReceiver(this, new IntentFilter(StringDecoder.deobfuscate("2A1F3738B576DD2B883B5F")));
    }

    /**
     * Unregisters this receiver from the local broadcast manager.
     *
     * @param context context
     */
    public void unregister(final Context context) {
        // A null context is ignored here, while register throws for one.
        if (context == null) {
            return;
        }

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.unregisterReceiver(this);
    }

    public static final String EVENT_EXTRA_KEY = StringDecoder.xorWithKey(StringDecoder.hexToBytes("2A1F3738B576DD2B883B5F"));
    /**
     * Names the extra that onReceive requires before it reads the event ID.
     */
    public static final String EVENT_EXTRA = StringDecoder.deobfuscate("37103D24AF71C33687");

    @Override
    public void onReceive(final Context context, final Intent intent) { // NOPMD
        // A broadcast without the event extra is dropped before any decoding or dispatch.
        if (intent == null || !intent.hasExtra(EVENT_EXTRA)) {
            return;
        }

        final String eventId = intent.getStringExtra(StringDecoder.xorWithKey(StringDecoder.hexToBytes("37103D24AF71C33687")));

        // If threat occured
        if (context != null) {
            // Dispatch by hash first, then compare the full value
            switch (eventId.hashCode()) {
                // Distinct strings can share a hashCode, so the StringMatcher check in each case
                // is what decides; when that check fails, the case breaks without trying any other
                // case.
                case -1367123171:
                    if (StringMatcher.matches("113C1D1E8356E316AF127E46C678BE9155", eventId)) {
                        listener.onTamperDetected();
                    }
                    break;
                case -1226736817:
                    if (StringMatcher.matches("1A3B0D029350C00BA8197961D2", eventId)) {
                        listener.onPasscodeChanged();
                    }
                    break;
                case -881046147:
                    if (StringMatcher.matches("0A3F161B9547", eventId)) {
                        listener.onHookDetected();
                    }
                    break;
                case 3506402:
                    if (StringMatcher.matches("0C31141F", eventId)) {
                        listener.onSignatureMismatch();
                    }
                    break;
                case 95458899:
                    if (StringMatcher.matches("1A3B191E97", eventId)) {
                        listener.onRootDetected();
                    }
                    break;
                case 99463088:
                    if (StringMatcher.matches("1631140083", eventId)) {
                        listener.onDebuggerDetected();
                    }
                    break;
                case 1336193813:
                    if (StringMatcher.matches("1B330E079141ED10", eventId)) {
                        listener.onInstallerUntrusted();
                    }
                    break;
                case 1556684755:
                    if (StringMatcher.matches("0B300F198546F607A2347E7CC16AA79847793412F934835C24B9DD", eventId)) {
                        listener.onEmulatorDetected();
                    }
                    break;
                // An ID whose hash matches no case is ignored, so each new event kind needs both a
                // case here and a listener method.
                default:
                    break;
            }
        }
    }
}
