package com.microsoft.appmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PC companion app's provider that takes the phone's app-context responses
 * (content://com.microsoft.appmanager.ContextResponseProvider), an outside app. It keeps every inserted row in
 * memory, in the order they arrived (the phone inserts from background threads), and answers each insert with
 * the row's uri.
 */
public class ContextResponseProvider extends ContentProvider {
    public final List<ContentValues> responses = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        responses.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, responses.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
