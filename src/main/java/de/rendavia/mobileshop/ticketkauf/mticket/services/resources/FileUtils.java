/*
 * Static helpers for the app's file storage. They create and remove directory chains, resolve
 * relative files into the app's files directory, collect files recursively and compute SHA-1
 * hashes as lowercase hex strings. getPathForSha1 maps a hash to a storage path, using the first
 * two hex digits as a subdirectory. writeStreamToFile copies a stream to disk and can hash the
 * same bytes as it writes, while getSha1 hashes an existing file; both format the digest through
 * digestToString. readToString and writeStreamToFile close the input stream they are given,
 * whether they succeed or fail.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services.resources;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {

    }

    /**
     * Only the parent chain is created, never the file itself; a bare file name has no parent, so
     * nothing happens. The mkdirs result is not checked, so a failure only shows up later when the
     * file is opened.
     */
    public static void createFileDirectories(final File file) {
        final File directory = file.getParentFile();
        if (directory != null) {
            directory.mkdirs();
        }
    }

    /**
     * Deletes the file, then walks upward deleting each parent until a delete fails, for example
     * at a directory that still holds other entries. The result reports only whether the given
     * file itself was deleted.
     */
    public static boolean deleteWithParents(final File file) {
        final boolean result = file.delete();
        if (result) {
            deleteWithParents(file.getParentFile());
        }
        return result;
    }

    /*
    Converts a byte array to a string of hexadecimal digits.
    */
    private static String digestToString(final byte[] digest) {
        final StringBuilder hexString = new StringBuilder();
        for (final byte aDigest : digest) {
            // Adding 0x100 forces three hex digits, and substring(1) keeps the last two,
            // zero-padded. Byte 0x0a gives 266, then "10a", then "0a". Byte -1 masks to 255, gives
            // 511, then "1ff", then "ff".
            hexString.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    /**
     * A relative file keeps only its last name part, so "cache/a.bin" resolves to a.bin directly
     * inside the app's files directory; absolute files are returned unchanged.
     */
    public static File getAbsoluteFile(final Context context, final File file) {
        if (!file.isAbsolute()) {
            return new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + file.getName());
        }
        return file;
    }

    /*
    Retrieves all files contained in the given file, if it is a directory. If it is not a directory,
    the file itself is added.
    */
    public static void getFileList(final File baseFolder, final Collection<File> fileList) {
        // Walks depth first and adds only files, as absolute paths, never the directories
        // themselves. A SecurityException is logged and ends only the call it was thrown in, so
        // sibling entries are still visited.
        try {
            if (!baseFolder.exists()) {
                return;
            }
            if (baseFolder.isDirectory()) {
                for (final File file : baseFolder.listFiles()) {
                    getFileList(file, fileList);
                }
            } else {
                fileList.add(baseFolder.getAbsoluteFile());
            }
        } catch (final SecurityException ex) {
            LogCat.stackTrace(TAG, "getFileList", ex);
        }
    }

    public static String getPathForSha1(final String filesDir, final String sha1) {
        // Two separators plus ".blob" add seven characters. For example, filesDir "/f" and sha1
        // "ab34" give "/f/ab/34.blob". sha1 needs at least two characters, or append throws
        // IndexOutOfBoundsException.
        final int capacity = filesDir.length() + sha1.length() + 7;
        return new StringBuilder(capacity).append(filesDir).
                append(File.separatorChar).append(sha1, 0, 2).
                append(File.separatorChar).append(sha1, 2, sha1.length()).
                append(".blob").toString();
    }

    public static String getSha1(final File file) {
        FileInputStream fileInputStream = null;
        try {
            final MessageDigest MD = MessageDigest.getInstance("SHA1");
            fileInputStream = new FileInputStream(file);
            final byte[] dataBytes = new byte[32 * 1024];
            int bytesRead;
// read all file content
            while ((bytesRead = fileInputStream.read(dataBytes)) != -1) {
                // Only the bytes actually read in each pass of the 32 KiB buffer go into the
                // digest.
                MD.update(dataBytes, 0, bytesRead);
            }
// calculate digest and convert to string.
            return digestToString(MD.digest());
        } catch (final FileNotFoundException exception) {
            // A missing file returns null without logging; any other failure is logged and also
            // returns null.
            return null;
        } catch (final Exception exception) {
            LogCat.stackTrace(TAG, "getSha1", exception);
            return null;
        } finally {
            // Closing in finally releases the file handle on every return path, including the ones
            // that return null.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readToString(final InputStream stream) {
        final StringBuilder buf = new StringBuilder();
        // Without a charset argument, InputStreamReader decodes with the platform default charset.
        final Reader in = new InputStreamReader(stream);
        final char[] buffer = new char[32 * 1024];
        int num;
        try {
            while ((num = in.read(buffer)) > 0) {
                buf.append(buffer, 0, num);
            }
            return buf.toString();
        } catch (final IOException e) {
            LogCat.stackTrace(TAG, "readToString", e);
            return null;
        } finally {
            try {
                // The stream is closed on success and on failure, so the caller cannot read from
                // it afterwards.
                stream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the hex SHA-1 of the bytes written only when calculateHash is set and the SHA1
     * digest could be obtained; otherwise it returns null. An IOException from opening, reading or
     * writing propagates after both streams are closed.
     */
    public static String writeStreamToFile(final InputStream input, final File file, final boolean calculateHash)
            throws IOException {
        MessageDigest MD = null;
        if (calculateHash) {
            try {
                MD = MessageDigest.getInstance("SHA1");
            } catch (final NoSuchAlgorithmException e) {
                // An unavailable algorithm is only logged: the copy still runs, and the method
                // returns null.
                LogCat.stackTrace(TAG, "writeStreamToFile", e);
            }
        }
        FileOutputStream output = null;
        // Parent directories must exist before FileOutputStream opens the file, or opening fails.
        createFileDirectories(file);
        try {
            output = new FileOutputStream(file);
            final byte[] buffer = new byte[32 * 1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
                if (MD != null) {
                    MD.update(buffer, 0, bytesRead);
                }
            }
            if (MD != null) {
                return digestToString(MD.digest());
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (final IOException ignored) {
                    //Ignored;
                }
            }
            // The caller's input stream is closed here too, even when the copy fails.
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException ignored) {
                    //Ignored;
                }
            }
        }
        return null;
    }
}
