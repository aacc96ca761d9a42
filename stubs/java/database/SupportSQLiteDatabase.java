// Stand-in for androidx.sqlite's SupportSQLiteDatabase, the database type an open helper returns (no member of it is used here).
package database;

public interface SupportSQLiteDatabase {
}
