/*
 * Reads a status from StatusReader and reports through SimpleCheck.report whether it counts as
 * enabled. ACTIVE and ACTIVE_LIMITED report true, and INACTIVE and UNAVAILABLE report false. run
 * ignores its Context and uses the reader built from the constructor's Context.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class StatusCheck extends SimpleCheck {

    public final StatusReader storage;

    public StatusCheck(Context context,
                       Preferences config,
                       ResultListener reporter) {

        super(config, reporter);
        this.storage = new StatusReader(context);
    }

    @Override
    public void run(Context context) {
        checkStatus();
    }

    public void checkStatus() {

        boolean enabled = false;

        StatusReader.Status status = storage.read();
        // Any other constant falls to default and leaves enabled false. A null status from read
        // would throw NullPointerException at the switch.
        switch (status) {
            case ACTIVE:
                enabled = true;
                break;

            case ACTIVE_LIMITED:
                enabled = true;
                break;

            case INACTIVE:
            case UNAVAILABLE:
                break;

            default:
                StringDecoder.deobfuscate("");
                StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
                status.toString();
        }
        // report runs once per call, after the switch, whatever the status was.
        super.report(enabled);
    }
}
