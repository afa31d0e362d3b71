package app.files;

/**
 * The flags that FileUtils takes and FileIo honours.
 */
public abstract class FileUtilsBase {
    /**
     * writeStringToFile adds to the end of the file instead of replacing its content.
     */
    public static final int FLAG_APPEND = 1;
}
