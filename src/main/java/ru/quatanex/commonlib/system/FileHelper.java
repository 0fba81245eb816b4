/*
 * Creates uniquely named temporary files in the app's cache directory, optionally filled with
 * given bytes; both overloads return null instead of throwing when an I/O step fails.
 */
package ru.quatanex.commonlib.system;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

    public static File CreateTmpFile(Context context, String fileName, String postfix, byte[] data) {
        File result = null;
        try {
            result = CreateTmpFile(context, fileName, postfix);
            if (result == null)
                return null;
            FileOutputStream outputStream = new FileOutputStream(result);
            try {
                outputStream.write(data);
            } finally {
                // Closes the stream even if write fails; that IOException is then caught below and
                // null is returned, while the created file stays in the cache.
                outputStream.close();
            }
        } catch (IOException e) {
            result = null;
            e.printStackTrace();
        };
        return result;
    }
    public static File CreateTmpFile(Context context, String fileName, String postfix) {
        File result = null;
        try {
            File outputDir  = context.getCacheDir();
            // createTempFile adds random characters between prefix and suffix, and a null postfix
            // gives ".tmp".
            result = File.createTempFile(fileName, postfix, outputDir);
        } catch (IOException e) {
            result = null;
            e.printStackTrace();
        };
        return result;
    }
}
