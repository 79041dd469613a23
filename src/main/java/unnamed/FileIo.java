/*
 * UTF-8 text helpers over java.nio Files, plus a raw write in a given charset.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public final class FileIo {
    public static String readText(File file) throws IOException {
        // Loads the whole file into memory before decoding it.
        return new String(Files.readAllBytes(file.toPath()), CharsetConstants.UTF_8);
    }

    public static void appendText(File file, String text) throws IOException {
        // Creates the file if it is missing and always adds to the end.
        Files.write(file.toPath(), text.getBytes(CharsetConstants.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static void writeText(OutputStream stream, String text, Charset charset) throws IOException {
        // Neither flushes nor closes the stream; that stays with the caller.
        stream.write(text.getBytes(charset));
    }
}
