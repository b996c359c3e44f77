/*
 * Small file helpers that make a single directory, copy a file between directories and write a
 * bitmap as JPEG. Errors are logged or printed rather than thrown, so the only failure signal a
 * caller gets is createDirectory returning null.
 */
package app.similar;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import ext.common.lang.text.StringFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void ignoreUri(String fileName, Uri uri) {

    }

    /**
     * An existing directory is returned as is; otherwise mkdir creates only the last path level,
     * so a missing parent gives null plus a Timber debug log.
     */
    public static File createDirectory(String path) {
        File dir = new File(path);
        boolean available = true;
        if (!dir.exists()) {
            available = dir.mkdir();
        }

        if (!available) {
            String message = StringFormatter.append("Create folder error : ", path);
            timber.log.Timber.d(message);
            return null;
        }
        return dir;
    }

    public static void copyFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;

        try {
            File targetDir = new File(outputPath);
            if (!targetDir.exists()) {
                // mkdirs creates every missing parent; its result is not checked, so a failure
                // surfaces as an error from the output stream below.
                targetDir.mkdirs();
            }

            in = new FileInputStream(inputPath + "/" + inputFile);
            // The file keeps its name: e.g. inputPath /a, inputFile x.jpg and outputPath /b copy
            // /a/x.jpg to /b/x.jpg.
            out = new FileOutputStream(outputPath + "/" + inputFile);

            // Copies in 1024-byte chunks and writes only the bytes each read returned.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();

        } catch (FileNotFoundException fnfe1) {
            Log.e("FileUtils", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("FileUtils", e.getMessage());
        } finally {
            // If the try stopped early, the finally block closes both streams; errors from close
            // are ignored.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void saveBitmap(String destPath, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            // Only a bitmap of exactly 1024 by 512 is written; any other size returns without
            // creating a file.
            if (bitmap.getWidth() != 1024 || bitmap.getHeight() != 512) {
                return;
            }
            File imageFile = new File(destPath);
            out = new FileOutputStream(imageFile);
            // Written as JPEG at quality 100, whatever extension destPath has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
