// Part of the LitePal replacement (org.litepal, not on Maven Central), written for this app.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.util.Arrays;

/**
 * The base of stored models. A model is saved once it has a row (after save or when loaded); its
 * "id" field then holds the row id.
 */
public class LitePalSupport {
    private long baseObjId;

    /**
     * Updates the model's row if it has one, else inserts a new row and fills the id.
     */
    public boolean save() {
        String table = LitePal.table(getClass());
        ContentValues values = LitePal.values(this);
        if (baseObjId > 0 && LitePal.getDatabase().update(table, values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = LitePal.getDatabase().insert(table, null, values);
        if (id == -1) return false;
        LitePal.assignId(this, id);
        return true;
    }

    /**
     * Updates every row that matches the conditions (a where clause and its arguments) with this
     * model's values and takes the first one's id; saves the model as a new row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        String table = LitePal.table(getClass());
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        long id;
        try (Cursor cursor = LitePal.getDatabase().query(table, new String[]{"id"}, conditions[0], args,
                null, null, "id")) {
            if (!cursor.moveToFirst()) return save();
            id = cursor.getLong(0);
        }
        LitePal.getDatabase().update(table, LitePal.values(this), conditions[0], args);
        LitePal.assignId(this, id);
        return true;
    }

    /**
     * Deletes the model's row, if it has one.
     */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int deleted = LitePal.getDatabase().delete(LitePal.table(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }
}
