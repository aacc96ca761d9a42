/*
 * Runnable that logs the rate it was built with under the MainService log tag reached through
 * holder. Running it has no other effect.
 */
package app.call;

import android.util.Log;

import app.donate.ServiceHolder;

/**
 * Kind 11: reports on the main thread that the other peer switched the image stream rate.
 */
public final class StreamRateReport implements Runnable {
    public final int rate;
    public final int kind;
    public final ServiceHolder holder;

    public StreamRateReport(int rate, int kind, ServiceHolder holder) {
        this.rate = rate;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        Log.d(holder.service.logTag, "MainService::image stream rate " + rate);
    }
}
