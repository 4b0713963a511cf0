/*
 * Turns a Uri from the gallery or a documents provider into a file path, or null. On KitKat and
 * later, document URIs are chosen by authority: external storage, downloads or media. Any other
 * document authority gives null. Plain content URIs read the media data column through
 * getDataColumn, and file URIs return their own path.
 */
package com.briravo.okhttputils.utils.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves an image picked from the gallery or a documents provider to a file path.
 */
public class ImageUtil {

    /**
     * @return the file path behind uri: file:// URIs directly; content:// URIs from the media
     * store's data column; document URIs of the external storage, downloads and media providers
     * through their document id. Null when no path can be found.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // DocumentsContract exists only from KitKat, so the version check must come before
        // isDocumentUri is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // For example, "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and
                // becomes the external storage directory plus "/DCIM/a.jpg". Volumes other than
                // primary give null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the file path, so dropping its four-character prefix
                // leaves the path.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Other download ids are numeric row ids, added to the public downloads URI. A
                // non-numeric id throws NumberFormatException and gives null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // For example, "image:42" queries the images table with _id = "42". An id with no
                // part after the colon passes an empty argument.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        // This check runs after the document branch, because document URIs also use the content
        // scheme and need their own handling.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the data column of the first row. It returns null when there is no row, no such
     * column, or the query throws a RuntimeException.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider has no data column, and that case
                // gives null.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // the provider has no data column for this uri
        } finally {
            // The finally block closes the cursor on every path, including the early return with a
            // value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
