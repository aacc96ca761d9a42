/*
 * Static instance slot and ShareUtil field, both null until assigned.
 */
package app.share;

import app.share.ShareUtil;

/** Holds the share helper used by the gallery's text-share dialog. */
public final class ShareUtilHolder {
    public static ShareUtilHolder instance;
    public ShareUtil shareUtil;
}
