package ku6.ku6uploadlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * Opens the SQLite database "uploader" at version 1 by default, or the given name and version, and creates the UploadEntry table when the
 * database is first created.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "uploader";
    public static final int DB_VERSION = 1;


    /**
     * Android calls onCreate only when the database file does not exist yet. Raising DB_VERSION
     * makes it call onUpgrade on existing installs instead.
     */
    public OrmDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    public OrmDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName,factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UploadEntry.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }


}
