// Stand-in for the ads SDK's service registry: its clock and error reporter.
package core;

import java.time.Clock;

import adlog.AdLogger;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final Clock clock = Clock.systemUTC();
    public final AdLogger errorReporter = new AdLogger();
}
