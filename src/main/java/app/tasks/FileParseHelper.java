package app.tasks;

import org.json.JSONObject;

import java.io.File;

/**
 * A runtime-context file named "&lt;start&gt;-&lt;end&gt;.&lt;suffix&gt;": its time range and, once read, its JSON.
 * A name that is not such a range throws.
 */
public final class FileParseHelper {
    public final File file;
    public long startTime;
    public long endTime;
    public JSONObject content;

    public FileParseHelper(File file) {
        this.file = file;
        // A name such as "100-200.json" gives startTime 100 and endTime 200. Without a '-',
        // range[1] throws; non-digits throw NumberFormatException.
        String[] range = file.getName().split("\\.")[0].split("-");
        startTime = Long.parseLong(range[0]);
        endTime = Long.parseLong(range[1]);
    }
}
