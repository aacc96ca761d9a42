package database;

import java.io.Closeable;

/**
 * An open helper provides access to the database.
 */
public interface DatabaseHelper extends Closeable {
    /**
     * Sets whether write ahead logging should be used or not.
     *
     * @param enabled True if WAL should be enabled, false otherwise.
     */
    void setWriteAheadLoggingEnabled(boolean enabled);

    /**
     * Returns the database.
     *
     * @return the database.
     */
    SupportSQLiteDatabase getDatabase();
}
