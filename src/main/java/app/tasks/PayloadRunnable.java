/*
 * Defers one MainService.sendAudioData call with the array given at construction. The array is
 * kept by reference, so the caller must not refill it before run. kind does not change run.
 */
package app.tasks;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

/** Hands one captured audio chunk to MainService.sendAudioData. */
public final class PayloadRunnable implements Runnable {
    public final MainService service;
    public final int kind;
    public final byte[] payload;

    public PayloadRunnable(MainService service, int kind, byte[] payload) {
        this.service = service;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        service.sendAudioData(payload);
    }
}
