/*
 * Reads and writes whole files through java.nio.file.Files. The string methods run their I/O
 * inside locked, which synchronizes on the caller's lock when one is given, so callers sharing one
 * lock object never overlap a read and a write. Byte writes take no lock and always replace the
 * content.
 */
package app.files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

/**
 * Reads and writes whole files for FileUtils. A lock that is not null is held while the file is read or
 * written.
 */
final class FileIo {
    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T locked(Object lock, Io<T> io) throws IOException {
        if (lock == null) {
            return io.run();
        }
        synchronized (lock) {
            return io.run();
        }
    }

    static String readFileToString(File file, Charset charset, int flags, Object lock) throws IOException {
        return locked(lock, () -> new String(Files.readAllBytes(file.toPath()), charset));
    }

    static void writeBytesToFile(File file, byte[] data) throws IOException {
        Files.write(file.toPath(), data);
    }

    static void writeStringToFile(File file, String data, Charset charset, int flags, Object lock)
            throws IOException {
        // With FLAG_APPEND set, the file is created if missing and written at its end, e.g. flags
        // 1 & 1 is non-zero. Flags 0 give no options, so Files.write creates or truncates.
        OpenOption[] options = (flags & FileUtilsBase.FLAG_APPEND) != 0
                ? new OpenOption[]{StandardOpenOption.CREATE, StandardOpenOption.APPEND}
                : new OpenOption[0];
        locked(lock, () -> Files.write(file.toPath(), data.getBytes(charset), options));
    }
}
