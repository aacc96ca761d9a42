/*
 * Passes a ServiceStatus result through, unchanged, to the ResultListener given at construction.
 */
package app.donate;

import listeners.ResultListener;

public final class ResultHandler {
    public final ResultListener client;

    public ResultHandler(ResultListener resultListener) {
        this.client = resultListener;
    }

    public final void onResult(com.selvitro.quickmp3audiorecorderprohd2.ServiceStatus result) {
        this.client.onResult(result);
    }
}
