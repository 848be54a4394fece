// Stand-in for the small ORM the code names com.tgb.lk.a.*: the SQLiteOpenHelper base that creates a table for
// each entity class from its annotations, and drops and recreates them on a version change.
package com.tgb.lk.a.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

public class a extends SQLiteOpenHelper {

    private final Class<?>[] classes;

    public a(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] classes) {
        super(context, name, factory, version);
        this.classes = classes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
            boolean first = true;
            for (Field field : columnFields(clazz)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(columnName(field)).append(' ').append(columnType(field.getType()));
                if (field.isAnnotationPresent(com.tgb.lk.a.a.b.class)) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            sql.append(")");
            db.execSQL(sql.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : classes) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
        }
        onCreate(db);
    }

    /** Table name from the class's table annotation, else the simple class name. */
    public static String tableName(Class<?> clazz) {
        com.tgb.lk.a.a.c table = clazz.getAnnotation(com.tgb.lk.a.a.c.class);
        return table != null ? table.a() : clazz.getSimpleName();
    }

    /** The fields that carry a column annotation, superclass fields included. */
    public static java.util.List<Field> columnFields(Class<?> clazz) {
        java.util.List<Field> fields = new java.util.ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(com.tgb.lk.a.a.a.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static String columnName(Field field) {
        return field.getAnnotation(com.tgb.lk.a.a.a.class).a();
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
