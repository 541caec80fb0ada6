/*
 * Copies content behind a Uri into a named file in the app's cache folder, so that callers get a
 * real File for it.
 */
package com.melmeno.lib.tools;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Copies the content behind the Uri into name + extension in the cache folder, replacing it.
     */
    public static File copyToFile(Context context, Uri uri, String name, String extension) {
        // If a file of that name already exists, the FileOutputStream overwrites it.
        File file = new File(context.getCacheDir(), name + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy is only logged; the File is still returned, and may be empty or
            // partial.
            MyLog.d("copyToFile " + uri + " : " + e.getMessage());
        }
        return file;
    }
}
