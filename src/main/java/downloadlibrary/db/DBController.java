/*
 * Keeps one process-wide controller that owns a single OrmDBHelper and runs every read and write
 * on DownloadEntry rows through it. Each call fetches the DAO from the helper, and SQL errors are
 * printed, not thrown, so callers see null or no effect instead of an exception.
 */
package downloadlibrary.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import downloadlibrary.entities.DownloadEntry;

/**
 * Single shared access point to the download table. Every read and write goes through one
 * OrmDBHelper.
 */
public class DBController {
    private static DBController mInstance = null;
    private final OrmDBHelper mDBhelper;

    private DBController(Context context){
        mDBhelper = new OrmDBHelper(context);
    }

    /**
     * The first context passed in builds the helper; later calls return the same instance and
     * ignore their context.
     */
    public synchronized static DBController getInstance(Context context) {
        if(null == mInstance){
            mInstance = new DBController(context);
        }
        return mInstance;
    }

    private Context context;

    public synchronized void newOrUpdate(DownloadEntry task){
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            // Inserts the row when its id is new and updates it otherwise, so saving the same
            // entry twice leaves one row.
            dao.createOrUpdate(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    public synchronized ArrayList<DownloadEntry> queryAll(){
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            QueryBuilder<DownloadEntry, String> queryBuilder = dao.queryBuilder();
            List<DownloadEntry> products = dao.query(queryBuilder.prepare());
            // With no rows this returns an empty list; null comes back only after an SQLException.
            return (ArrayList<DownloadEntry>) products;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized DownloadEntry queryById(String id){
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            // Null means either no row with this id or a failed query; the caller cannot tell
            // which.
            DownloadEntry product = dao.queryForId(id);
            return product;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteById(String id){
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            // Deleting an id that has no row changes nothing and raises no error.
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
