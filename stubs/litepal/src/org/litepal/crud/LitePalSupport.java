// Stand-in for LitePal's LitePalSupport: save() inserts or updates the row of this object's id,
// delete() removes it; columns are the object's primitive, String and byte[] fields.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    private transient boolean saved;

    public void markSaved() {
        saved = true;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : LitePal.columns(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    idField = f;
                    continue;
                }
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v);
                else if (v instanceof byte[]) values.put(f.getName(), (byte[]) v);
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
            String table = LitePal.tableName(getClass());
            long id = idField == null ? 0 : idField.getLong(this);
            if (saved && id > 0) {
                return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            long newId = LitePal.getDatabase().insert(table, null, values);
            if (newId == -1) return false;
            if (idField != null) {
                if (idField.getType() == int.class) idField.setInt(this, (int) newId);
                else idField.setLong(this, newId);
            }
            saved = true;
            return true;
        } catch (IllegalAccessException e) {
            // This stub throws on a failed field read, whereas LitePal's save() catches any
            // failure and returns false.
            throw new IllegalStateException(e);
        }
    }

    public int delete() {
        try {
            for (Field f : LitePal.columns(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    // This stub deletes by the id field even for an object that was never saved,
                    // while LitePal's delete() removes nothing for an unsaved object.
                    int n = LitePal.delete(getClass(), f.getLong(this));
                    saved = false;
                    return n;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }
}
