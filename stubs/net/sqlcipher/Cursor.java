// Stand-in for SQLCipher's Cursor (its native library can't load here): a plain android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
