package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * A resource of named tables, read from plain UTF-8 text: a line "[name]" starts a table, the
 * "key=value" lines after it fill it, and lines starting with '#' are comments. A localized table
 * is named "name_locale".
 */
public final class ResourceFile {
    private final Hashtable tables = new Hashtable();

    public static ResourceFile open(String path) throws IOException {
        InputStream stream = ResourceFile.class.getResourceAsStream(path);
        if (stream == null) {
            // A missing resource is reported as an IOException that carries the path.
            throw new IOException(path);
        }
        InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
        ResourceFile file = new ResourceFile();
        Hashtable table = null;
        StringBuffer line = new StringBuffer();
        int c;
        do {
            // Read one char at a time. A line ends at '\n' or at end of input, so a last line with
            // no newline is still handled.
            c = reader.read();
            if (c != -1 && c != '\n') {
                line.append((char) c);
                continue;
            }
            // trim also removes a '\r' left before the newline.
            String text = line.toString().trim();
            line.setLength(0);
            int equals = text.indexOf('=');
            // Header lines are checked first, so "[a=b]" names a table.
            if (text.startsWith("[") && text.endsWith("]")) {
                table = new Hashtable();
                file.tables.put(text.substring(1, text.length() - 1), table);
            } else if (table != null && !text.startsWith("#") && equals > 0) {
                // A repeated key keeps its last value. A repeated header replaces the whole table.
                table.put(text.substring(0, equals).trim(), text.substring(equals + 1).trim());
            }
        } while (c != -1);
        reader.close();
        return file;
    }

    /**
     * The theme table of the name.
     */
    public Hashtable getValue(String name) {
        return (Hashtable) tables.get(name);
    }

    public Hashtable getTable(String name, String locale) {
        // Example: "theme" with "zh" looks up "theme_zh".
        return (Hashtable) tables.get(new StringBuffer(name).append('_').append(locale).toString());
    }
}
