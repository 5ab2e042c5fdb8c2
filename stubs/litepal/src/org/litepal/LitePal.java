// Stand-in for LitePal (org.litepal:core): the static API the app calls, over SQLiteDatabase.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final List<String> sClasses = new ArrayList<>();

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
    }

    /** Opens the database named in assets/litepal.xml and creates a table for each mapped class. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            String name = "litepal";
            int version = 1;
            sClasses.clear();
            try (InputStream in = sContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = android.util.Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    String cls = parser.getAttributeValue(null, "class");
                    // Only the dbname, version and mapping tags are read; the library's cases and
                    // storage settings have no effect here.
                    if ("dbname".equals(parser.getName())) name = value;
                    else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                    else if ("mapping".equals(parser.getName())) sClasses.add(cls);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            // The .db suffix is always appended, even to a dbname that already ends in it, whereas
            // the library adds it only when missing.
            sHelper = new SQLiteOpenHelper(sContext, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String cls : sClasses) {
                        try {
                            db.execSQL(createSql(Class.forName(cls)));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Any version change drops every mapped table and recreates it empty, whereas
                    // the library migrates the tables and keeps their rows.
                    for (String cls : sClasses) {
                        try {
                            db.execSQL("DROP TABLE IF EXISTS " + tableName(Class.forName(cls)));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    onCreate(db);
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** The stored fields: primitives, String and byte[]; lists and other objects are not columns. */
    public static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                // Date and boxed types such as Integer or Boolean get no column here, though the
                // library stores them.
                if (t.isPrimitive() || t == String.class || t == byte[].class) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(c)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(c)) {
            if (f.getName().equalsIgnoreCase("id")) continue;
            Class<?> t = f.getType();
            String type = t == String.class ? "TEXT" : t == byte[].class ? "BLOB"
                    : (t == float.class || t == double.class) ? "REAL" : "INTEGER";
            sb.append(", ").append(f.getName()).append(' ').append(type);
        }
        return sb.append(')').toString();
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return getDatabase().update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        List<T> result = new ArrayList<>();
        for (long id : ids) {
            T t = find(modelClass, id);
            if (t != null) result.add(t);
        }
        return result;
    }

    public static int delete(Class<?> modelClass, long id) {
        // Only this table's row is removed; the library also deletes the rows of associated models
        // that point to it.
        return getDatabase().delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** conditions[0] is the where clause with ? placeholders, the rest its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return getDatabase().delete(tableName(modelClass), where, args(conditions));
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery q = new FluentQuery();
        q.where = conditions;
        return q;
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    static <T> List<T> query(Class<T> c, String where, String[] args, String order) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(tableName(c), null, where, args, null, null, order)) {
            List<Field> fields = columns(c);
            while (cursor.moveToNext()) {
                T t = c.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> type = f.getType();
                    if (type == int.class) f.setInt(t, cursor.getInt(i));
                    else if (type == long.class) f.setLong(t, cursor.getLong(i));
                    else if (type == boolean.class) f.setBoolean(t, cursor.getInt(i) != 0);
                    else if (type == short.class) f.setShort(t, cursor.getShort(i));
                    else if (type == float.class) f.setFloat(t, cursor.getFloat(i));
                    else if (type == double.class) f.setDouble(t, cursor.getDouble(i));
                    else if (type == String.class) f.set(t, cursor.getString(i));
                    else if (type == byte[].class) f.set(t, cursor.getBlob(i));
                }
                if (t instanceof LitePalSupport) ((LitePalSupport) t).markSaved();
                result.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
