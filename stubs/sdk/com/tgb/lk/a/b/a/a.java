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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class a<T> {

    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String table;

    @SuppressWarnings("unchecked")
    public a(SQLiteOpenHelper helper) {
        this.helper = helper;
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        this.clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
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
                        field.set(entity, read(cursor, index, field.getType()));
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

    /** Inserts the entity and returns the new row id (also set on its id field, if it has one). */
    public long a(T entity) {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : com.tgb.lk.a.c.a.columnFields(clazz)) {
                if (field.isAnnotationPresent(com.tgb.lk.a.a.b.class)) {
                    idField = field;
                    continue;
                }
                put(values, com.tgb.lk.a.c.a.columnName(field), field.get(entity));
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            long id;
            try {
                id = db.insert(table, null, values);
            } finally {
                helper.close();
            }
            if (idField != null && id != -1) {
                setId(idField, entity, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(Field field, Object entity, long id) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(entity, (int) id);
        } else if (type == long.class || type == Long.class) {
            field.set(entity, id);
        } else if (type == String.class) {
            field.set(entity, String.valueOf(id));
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
