/*
 * Static logging helpers. Exceptions go to Log.e after a caller prefix, numbers go to Log.d after
 * a message, and stateName turns a status code into a label.
 */
package util;

import android.util.Log;

/**
 * Logs caught exceptions with a caller prefix, and names the status codes that MainService
 * reports (com.selvitro.quickmp3audiorecorderprohd2.ServiceStatus.state).
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Exception e, StringBuilder prefix, String tag) {
        // append changes the caller's StringBuilder, so reusing that builder repeats the earlier
        // exception text in the next message.
        Log.e(tag, prefix.append(e).toString());
    }

    public static void log(int value, String message, String tag) {
        Log.d(tag, message + value);
    }

    /** Names the codes MainService.getDurationText and the screens use; others print as numbers. */
    public static String stateName(int state) {
        switch (state) {
            case 1: return "NOT_SET_UP";
            case 2: return "NOT_RUNNING";
            case 3: return "RECORDING";
            case 4: return "STARTING";
            case 5: return "DESTROYED";
            case 6: return "LISTENING";
            case 11: return "NOISE_DETECTION";
            case 12: return "NOISE_STARTING";
            // A code without a name, such as 7, comes back as its digits, "7".
            default: return String.valueOf(state);
        }
    }
}
