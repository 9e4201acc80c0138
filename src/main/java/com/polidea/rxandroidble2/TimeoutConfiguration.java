/*
 * Pairs a timeout amount with its TimeUnit, with the amount given first; both are stored as given,
 * with no range or null check.
 */
package com.polidea.rxandroidble2;

import java.util.concurrent.TimeUnit;

public class TimeoutConfiguration {
    public final TimeUnit timeUnit;
    public final long timeout;

    public TimeoutConfiguration(long timeout, TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        this.timeout = timeout;
    }
}
