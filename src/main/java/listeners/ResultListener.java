package listeners;

/** Receives a status result passed on by app.donate.ResultHandler. */
public interface ResultListener {
    void onResult(com.android.billingclient.api.g_2 result);
}
