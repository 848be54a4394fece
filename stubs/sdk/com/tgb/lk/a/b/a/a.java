// Stand-in for the small ORM the code names com.tgb.lk.a.*: the DAO base class over the entity class given as
// its type argument. a(7 query arguments) queries rows into a list of entities, a(sql, args) executes SQL with
// bound arguments, a(entity) inserts an entity.
package com.tgb.lk.a.b.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class a<T> {

    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String table;

    @SuppressWarnings("unchecked")
    public a(SQLiteOpenHelper helper) {
        this.helper = helper;
        // the DAO subclass names the entity class as its type argument
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        this.clazz = (Class<T>) type.getActualTypeArguments()[0];
        this.table = com.tgb.lk.a.c.a.tableName(clazz);
    }

    /** Query: the arguments of SQLiteDatabase.query after the table; each row becomes one entity. */
    public List<T> a(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            List<Field> fields = com.tgb.lk.a.c.a.columnFields(clazz);
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(com.tgb.lk.a.c.a.columnName(field));
                    if (index >= 0) {
                        field.set(entity, field.getType() == int.class ? (Object) cursor.getInt(index)
                                : cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.close();
        }
        return list;
    }

    /** Executes one SQL statement with its bound arguments. */
    public void a(String sql, Object[] bindArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql, bindArgs != null ? bindArgs : new Object[0]);
        } finally {
            helper.close();
        }
    }

    /** Inserts the entity and returns the new row id. */
    public long a(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : com.tgb.lk.a.c.a.columnFields(clazz)) {
                Object value = field.get(entity);
                String column = com.tgb.lk.a.c.a.columnName(field);
                if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else {
                    values.put(column, value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return db.insert(table, null, values);
        } finally {
            helper.close();
        }
    }
}
