/*
 * Turns a picked image's Uri into a file path that other code can open as a file.
 */
package com.selnora.carrier.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    // The file path behind a picked image: a file uri's own path, or the media store's data
    // column for a content uri. Null when neither gives one.
    public static String getRealPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A failing query is printed, and the method falls through to null, just as when the
            // cursor is null or empty.
            e.printStackTrace();
        }
        return null;
    }
}
