/*
 * Callback that receives one ServiceStatus each time a result is delivered.
 */
package listeners;

/** Receives a status result passed on by app.donate.ResultHandler. */
public interface ResultListener {
    void onResult(com.selvitro.quickmp3audiorecorderprohd2.ServiceStatus result);
}
