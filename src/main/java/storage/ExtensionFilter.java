/*
 * Accepts names that end in a dot plus the extension but do not start with a dot, so a bare ".mp3"
 * and hidden files are rejected.
 */
package storage;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter {
    public final String extension;

    public ExtensionFilter(String extension) {
        this.extension = extension;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.endsWith("." + this.extension) && !str.startsWith(".");
    }
}
