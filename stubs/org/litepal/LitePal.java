// Replacement for LitePal (org.litepal, not on Maven Central), written for this app.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stores LitePalSupport models in SQLite (android.database.sqlite, database "litepal.db"), one
 * table per model class named after it, with an "id" row id and one column per String, boolean,
 * int, long, float or double field. Values always go to SQLite as parameters.
 */
public class LitePal {
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, boolean.class,
            Boolean.class, int.class, Integer.class, long.class, Long.class, float.class,
            Float.class, double.class, Double.class);
    private static final Set<Class<?>> created = new HashSet<>();
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        // A new application (under Robolectric: the next test in this class loader) opens its own database.
        database = null;
        created.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // The database name is fixed here, with no version; real LitePal takes the name and
            // version from assets/litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return getDatabase().update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass) {
        return getDatabase().delete(table(modelClass), null, null);
    }

    /**
     * The table of a model class, created on first use (also used by LitePalSupport).
     */
    public static synchronized String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        // Tables are created here on a class's first use, and an existing table is never altered,
        // so a field added to a model later gets no column; real LitePal creates the tables listed
        // in litepal.xml and upgrades them when its version rises.
        if (created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == Float.class || type == double.class
                        || type == Double.class ? " REAL" : " INTEGER");
            }
            getDatabase().execSQL(sql.append(")").toString());
        }
        return name;
    }

    /**
     * The model's stored fields as column values, without the id (also used by LitePalSupport).
     */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value);
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Marks the model as the row with this id: fills its "id" field, if it has one, and the row id
     * that LitePalSupport keeps (also used by LitePalSupport).
     */
    public static void assignId(Object model, long id) {
        try {
            for (Class<?> c = model.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getName().equals(c == LitePalSupport.class ? "baseObjId" : "id")) {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) field.set(model, (int) id);
                        else if (field.getType() == long.class || field.getType() == Long.class) field.set(model, id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String order) {
        List<T> models = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor cursor = getDatabase().query(table(modelClass), null, selection, args, null, null, order)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (i < 0 || cursor.isNull(i)) continue;
                    if (type == String.class) field.set(model, cursor.getString(i));
                    else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(i) != 0);
                    else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(i));
                    else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(i));
                    else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(i));
                    else field.set(model, cursor.getDouble(i));
                }
                assignId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only the types in TYPES become columns here; real LitePal also stores other
                // field types, such as java.util.Date.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && TYPES.contains(field.getType()) && !field.getName().equals("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
