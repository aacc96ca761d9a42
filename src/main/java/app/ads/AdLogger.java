package app.ads;

import app.share.ShareUtil;

/** Holds the share helper used by the gallery's text-share dialog. */
public final class AdLogger {
    public static AdLogger instance;
    public ShareUtil shareUtil;
}
