// Stand-in for the phone's own SMS ("sms") and contacts ("com.android.contacts") providers, which the
// Robolectric host lacks: an in-memory SQLite table for each URI path, holding what a run inserts.
package com.android.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SystemProviders extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri, values.keySet()), null, values));
    }

    /** Rows of the URI's table; a trailing number in the URI picks the row with that _id. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri, projection == null ? Collections.<String>emptyList() : Arrays.asList(projection));
        String id = uri.getLastPathSegment();
        if (id != null && TextUtils.isDigitsOnly(id)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id});
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The table named by the URI's authority and path (less a trailing id), made or widened to hold the columns. */
    private String table(Uri uri, Iterable<String> columns) {
        List<String> path = new ArrayList<>(uri.getPathSegments());
        if (!path.isEmpty() && TextUtils.isDigitsOnly(path.get(path.size() - 1))) {
            path.remove(path.size() - 1);
        }
        path.add(0, uri.getAuthority());
        String table = TextUtils.join("_", path).replaceAll("\\W", "_");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY)");
        for (String column : columns) {
            try {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT");
            } catch (SQLException columnAlreadyThere) {
            }
        }
        return table;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
