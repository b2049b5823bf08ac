/*
 * Copies a folder of bundled assets into the app's private files directory, and reads text files
 * from either place. copyAssetsToFiles builds the target path and passes it to copyAssetDirectory.
 * That method copies each listed entry through copyAssetFile and folds the results into one
 * boolean, so copy errors come back as false rather than as exceptions. readTextFile instead
 * rethrows any failure unchanged after closing its stream. Paths are joined by plain string
 * concatenation, so callers supply the leading slash.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

public final class AssetFileHelper {

    private boolean copyAssetDirectory(AssetManager assetManager, String assetPath, String targetDirectory) {
        try {
            // A null listing reaches throwNpe below, and the catch turns that exception into
            // false.
            String[] list = assetManager.list(assetPath);
            new File(targetDirectory).mkdirs();
            if (list != null) {
                boolean allCopied = true;
                for (String fileName : list) {
                    String filePath = assetPath + "/" + fileName;
                    // The trailing slash is needed because copyAssetFile appends the file name
                    // with no separator of its own.
                    String directory = targetDirectory + "/";
                    Intrinsics.checkExpressionValueIsNotNull(fileName, "fileName");
                    // The non-short-circuit &= still copies every later entry after one fails. The
                    // result is true only if all succeed: true, false, true gives false.
                    allCopied &= copyAssetFile(assetManager, filePath, directory, fileName);
                }
                return allCopied;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean copyAssetFile(AssetManager assetManager, String assetPath, String targetDirectory, String fileName) {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            new File(targetDirectory).mkdirs();
            inputStream = assetManager.open(assetPath);
            File file = new File(targetDirectory + fileName);
            // An existing file is removed and recreated, so its earlier content is replaced.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            // Both streams are closed here because the success path closes them only after the
            // whole copy finished.
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
            return false;
        }
    }

    public final boolean copyAssetsToFiles(Context context, String from, String to) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(from, "from");
        Intrinsics.checkParameterIsNotNull(to, "to");
        File filesDir = context.getFilesDir();
        Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
        // No separator is added here. A files directory of /files with to set to /certs gives
        // /files/certs, while certs alone would give /filescerts.
        String path = filesDir.getPath() + to;
        AssetManager assetManager = context.getAssets();
        Intrinsics.checkExpressionValueIsNotNull(assetManager, "context.assets");
        return copyAssetDirectory(assetManager, from, path);
    }

    /**
     * Read a text file either from asset storage or device store.
     *
     * @param context
     * @param fileName
     * @param useAssets if false, use a path under the application's files directory
     * @return text content of file.
     */
    public final String readTextFile(Context context, String fileName, boolean useAssets) {
        InputStream inputStream = null;
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            if (useAssets) {
                inputStream = context.getAssets().open(fileName);
            } else {
                File filesDir = context.getFilesDir();
                Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
                File file = new File(filesDir.getPath() + fileName);
                inputStream = new FileInputStream(file);
            }
            // The buffer is sized by available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkExpressionValueIsNotNull(charset, "StandardCharsets.UTF_8");
            return new String(buffer, charset);
        } catch (Throwable throwable) {
            closeQuietly(inputStream);
            // The original throwable, checked or not, leaves the method unchanged. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Null is skipped and an IOException from close is dropped, so cleanup in a catch block cannot
     * replace the first error.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at run time, so the throwable is thrown as it is, without being cast
        // or wrapped.
        throw (T) throwable;
    }
}
