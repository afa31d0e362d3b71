/*
 * Static file read and write helpers that pass every argument straight to FileIo, so charset,
 * flags and lock behave as FileIo defines them. The class is final and holds no state, and any
 * IOException from FileIo reaches the caller.
 */
package app.files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class FileUtils extends FileUtilsBase {
    public static String readFileToString(File file, Charset charset, int flags,
                                          Object lock) throws IOException {
        return FileIo.readFileToString(file, charset, flags, lock);
    }

    public static void writeBytesToFile(File file, byte[] data)
            throws IOException {
        FileIo.writeBytesToFile(file, data);
    }

    public static void writeStringToFile(File file, String data,
                                         Charset charset, int flags,
                                         Object lock) throws IOException {
        FileIo.writeStringToFile(file, data, charset, flags, lock);
    }
}
