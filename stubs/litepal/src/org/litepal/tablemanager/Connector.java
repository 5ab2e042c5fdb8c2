// Stand-in for LitePal's Connector: opens (and creates) the database of assets/litepal.xml.
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class Connector {

    public static SQLiteDatabase getDatabase() {
        return LitePal.getDatabase();
    }
}
