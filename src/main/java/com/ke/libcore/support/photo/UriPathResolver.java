/*
 * Converts a picked-image Uri into a filesystem path string by trying rules in a fixed order. The
 * order is: file scheme, MediaStore external-images content Uris, document Uris from the external
 * storage, downloads and media providers, com.miui.gallery.open raw paths, and finally a generic
 * content query. The document, fallback and unmatched-media cases go through getDataColumn, which
 * reads the _data column with an optional selection and reports failures to ErrorReporter. All
 * methods are static and hold no state. Each one first calls PatchProxy and returns its result
 * when it reports support.
 */
package com.ke.libcore.support.photo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.report.ErrorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UriPathResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** resolvePath under the name the edit-profile screen calls. */
    public static String getPathFromUri(Context context, Uri uri) {
        return resolvePath(context, uri);
    }

    /**
     * Null context or uri gives "", while a Uri that no rule matches gives null, so callers must
     * handle both.
     */
    public static String resolvePath(Context context, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 4811, new Class[]{Context.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context != null && uri != null) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            if ("content".equals(uri.getScheme()) && uri.toString().contains("content://media/external/images")) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                // Stays "" when the cursor is null or has no rows.
                String dataPath = "";
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        if (columnIndex > -1) {
                            dataPath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
                return dataPath;
            }
            // Document Uris need API 19; on older devices, or for non-document Uris, control falls
            // to the checks after this block.
            if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    // A document id such as "primary:DCIM/a.jpg" resolves to the external storage
                    // root + "/DCIM/a.jpg"; non-primary volumes fall through to the later checks.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // Ids of the form "raw:/storage/…" already hold the path, so only the
                    // four-character "raw:" prefix is removed.
                    if (id != null && id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
                    } catch (NumberFormatException e) {
                        // Non-numeric ids fall through to the generic content query below.
                    }
                } else {
                    if (isMediaDocument(uri)) {
                        // The media document id has the form "type:rowId". For example, "image:42"
                        // queries the external images table with _id=42. A type other than image,
                        // video or audio leaves contentUri null.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String type = split[0];
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    }
                }
            }
            // MIUI gallery URIs carry the file path after "/raw/"
            if (isMiuiGalleryUri(uri)) {
                String path = uri.getPath();
                if (path != null && path.startsWith("/raw/")) {
                    // Removes the five-character "/raw/" prefix and returns the rest of the path.
                    return path.substring(5);
                }
            }
            // The case-insensitive scheme test also catches "CONTENT" and, below, "FILE", which
            // the case-sensitive checks above miss.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        }
        return "";
    }

    /**
     * Returns null when the cursor is null or empty, or when any exception occurs; the exception
     * is first reported with the Uri string and the error text. The finally block closes the
     * cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri, str, strArr}, null, changeQuickRedirect, true, 4812, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } catch (Exception e) {
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/FileUtils", String.valueOf(uri), JsonUtils2.toJsonStr(e.toString()));
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Exact authority comparison, so a Uri with a null authority gives false here, as in the two
     * checks below.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4813, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4814, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4815, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isMiuiGalleryUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4816, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // TextUtils.equals accepts a null authority and returns false for it.
        return TextUtils.equals("com.miui.gallery.open", uri.getAuthority());
    }
}
