// Stand-in for ActiveAndroid (not served by any registry): SELECT over one model's table, with
// its where arguments bound as parameters (a Boolean as 1 or 0).
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.List;

public class Select {

    private Class<? extends Model> mType;
    private String mWhere;
    private String[] mArguments;
    private String mOrderBy;

    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    public Select where(String clause, Object... arguments) {
        mWhere = clause;
        mArguments = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            mArguments[i] = argument instanceof Boolean ? ((Boolean) argument ? "1" : "0") : String.valueOf(argument);
        }
        return this;
    }

    public Select orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return run(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> result = run("1");
        return result.isEmpty() ? null : result.get(0);
    }

    public int count() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        try (Cursor cursor = db.query(ActiveAndroid.tableName(mType), new String[]{"COUNT(*)"}, mWhere, mArguments, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = db.query(ActiveAndroid.tableName(mType), null, mWhere, mArguments, null, null, mOrderBy, limit)) {
            while (cursor.moveToNext()) {
                // Each row gives a new instance here, whereas ActiveAndroid returns its cached
                // instance for an Id it already holds.
                T model = (T) mType.getConstructor().newInstance();
                model.loadFromCursor(cursor);
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }
}
