/*
 * Tests FileUtils on real files in a JUnit temporary folder. It covers string round trips in two
 * charsets, the append flag, byte writes replacing content, and a missing file raising
 * IOException.
 */
package app.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void stringsRoundTripInTheirCharsetAndAppendOnlyWithTheFlag() throws IOException {
        File file = new File(folder.getRoot(), "steps.txt");
        Object lock = new Object();
        // UTF-16 writes a byte-order mark that the UTF-16 decoder reads back, so reading with the
        // same charset returns the text exactly.
        FileUtils.writeStringToFile(file, "шаги ", StandardCharsets.UTF_16, 0, lock);
        assertEquals("шаги ", FileUtils.readFileToString(file, StandardCharsets.UTF_16, 0, lock));

        // Flags 0 replace the UTF-16 bytes entirely, and FLAG_APPEND then adds to the end, giving
        // "10 000 шагов".
        FileUtils.writeStringToFile(file, "10 000", StandardCharsets.UTF_8, 0, null);
        FileUtils.writeStringToFile(file, " шагов", StandardCharsets.UTF_8, FileUtilsBase.FLAG_APPEND, null);
        assertEquals("10 000 шагов", FileUtils.readFileToString(file, StandardCharsets.UTF_8, 0, null));
    }

    @Test
    public void bytesReplaceTheContent() throws IOException {
        File file = folder.newFile();
        FileUtils.writeBytesToFile(file, new byte[]{1, 2, 3});
        // Byte writes take no flags, so the second write leaves only the single byte.
        FileUtils.writeBytesToFile(file, new byte[]{4});
        assertArrayEquals(new byte[]{4}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aMissingFileIsAnIOException() {
        File missing = new File(folder.getRoot(), "missing.txt");
        assertThrows(IOException.class, () -> FileUtils.readFileToString(missing, StandardCharsets.UTF_8, 0, null));
    }
}
