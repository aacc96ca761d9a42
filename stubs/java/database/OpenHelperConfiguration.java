// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration, the database open-helper configuration type (no member of it is used here).
package database;

public class OpenHelperConfiguration {
}
