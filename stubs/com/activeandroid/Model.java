// Stand-in for ActiveAndroid (not served by any registry): a row of its @Table, keyed by the
// column Id. save inserts a new model and updates one that was saved or loaded before.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    static final String ID = "Id";

    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                // Values other than null, Boolean and Number are stored as their toString() here.
                // A Model reference or a Date field is therefore saved as text, whereas
                // ActiveAndroid stores a related model's Id and converts types such as Date
                // through its serializers.
                if (value == null)
                    values.putNull(column);
                else if (value instanceof Boolean)
                    values.put(column, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double)
                    values.put(column, ((Number) value).doubleValue());
                else if (value instanceof Number)
                    values.put(column, ((Number) value).longValue());
                else
                    values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase(getClass()).insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, ID + " = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    /**
     * Fills this model from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        // Fields of any type not listed below keep their current value here.
        for (Field field : ActiveAndroid.columns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
            Class<?> type = field.getType();
            if (cursor.isNull(index) && !type.isPrimitive())
                field.set(this, null);
            else if (type == String.class)
                field.set(this, cursor.getString(index));
            else if (type == boolean.class || type == Boolean.class)
                field.set(this, cursor.getInt(index) != 0);
            else if (type == int.class || type == Integer.class)
                field.set(this, cursor.getInt(index));
            else if (type == long.class || type == Long.class)
                field.set(this, cursor.getLong(index));
            else if (type == short.class || type == Short.class)
                field.set(this, cursor.getShort(index));
            else if (type == float.class || type == Float.class)
                field.set(this, cursor.getFloat(index));
            else if (type == double.class || type == Double.class)
                field.set(this, cursor.getDouble(index));
        }
    }
}
