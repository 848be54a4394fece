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
                sql.append(columnName(field)).append(field.getType() == int.class ? " INTEGER" : " TEXT");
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

    /** Table name from the class's table annotation. */
    public static String tableName(Class<?> clazz) {
        return clazz.getAnnotation(com.tgb.lk.a.a.c.class).a();
    }

    /** The fields that carry a column annotation. */
    public static java.util.List<Field> columnFields(Class<?> clazz) {
        java.util.List<Field> fields = new java.util.ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(com.tgb.lk.a.a.a.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static String columnName(Field field) {
        return field.getAnnotation(com.tgb.lk.a.a.a.class).a();
    }
}
