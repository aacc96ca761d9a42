/*
 * Reports whether the trial has ended, using a shared TrialSettings: it is expired once count is
 * zero or less, or once its days have passed since both stored dates.
 */
package storage;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

import settings.TrialSettings;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class TrialChecker {
    public static final Date installDate;
    public static final Date launchDate;
    public static TrialSettings trialSettings;

    static {
        int i = MainActivity.initFlag;
        installDate = new Date();
        launchDate = new Date();
        trialSettings = new TrialSettings(7, 10, 2);
    }

    public static boolean isTrialExpired() {
        if (trialSettings.count <= 0) {
            return true;
        }
        long millis = TimeUnit.DAYS.toMillis(trialSettings.days);
        // Both dates are taken when the class loads, and days of 7 would give a limit of
        // 604,800,000 ms.
        return new Date().getTime() - installDate.getTime() >= millis && new Date().getTime() - launchDate.getTime() >= millis;
    }
}
