package database;

/**
 * An open helper factory defines how a database helper is created.
 */
public interface OpenHelperFactory {
    /**
     * Creates an instance of {@link DatabaseHelper} to be used to access to the database.
     *
     * @param configuration The configuration to use for the database.
     * @return A new instance of {@link DatabaseHelper}
     */
    DatabaseHelper create(OpenHelperConfiguration configuration);
}
