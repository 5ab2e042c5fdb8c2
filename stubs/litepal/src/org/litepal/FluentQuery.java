// Stand-in for LitePal's FluentQuery: where(...).order(...).find(Class) over SQLiteDatabase.
package org.litepal;

import java.util.List;

public class FluentQuery {

    String[] where;
    private String order;

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String clause = where != null && where.length > 0 ? where[0] : null;
        return LitePal.query(modelClass, clause, LitePal.args(where), order);
    }
}
