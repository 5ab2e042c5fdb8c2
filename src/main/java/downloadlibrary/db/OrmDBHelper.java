/*
 * Provides the OrmLite-backed SQLite helper for the download store. The no-argument-style
 * constructor opens the database under a fixed name and version, onCreate builds the single
 * DownloadEntry table the first time the database file is created, and onUpgrade leaves existing
 * tables as they are.
 */
package downloadlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import downloadlibrary.entities.DownloadEntry;

import java.sql.SQLException;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper
{

	/**
	 * Database file name, used only by the single-context constructor.
	 */
	public static final String DB_NAME = "downlader";

	public static final int DB_VERSION = 1;

	public OrmDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version)
	{
		super(context, name, factory, version);
	}

	public OrmDBHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
	{
		try
		{
			// Creates the table from DownloadEntry's OrmLite annotations; onCreate runs only when
			// the database file does not yet exist.
			TableUtils.createTable(connectionSource, DownloadEntry.class);
		} catch (SQLException e)
		{
			// A failed table creation is only printed, so the helper still opens and later queries
			// fail instead.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion)
	{

	}

}
