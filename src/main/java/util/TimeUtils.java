/*
 * Formats a millisecond count as minutes and seconds, and builds file names from a prefix and the
 * current time.
 */
package util;

import app.callback.TextBuilderUtils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSS");

    /**
     * Seconds are the remainder after whole minutes, so 125000 ms gives "02:05". Minutes are not
     * capped, so 6000000 ms gives "100:00".
     */
    public static String formatDuration(long millis) {
        return String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * The prefix is followed by the yyyyMMdd_HHmmssSS pattern, where SS prints milliseconds with
     * at least two digits.
     */
    public static String makeFileName(String prefix) {
        return TextBuilderUtils.newBuilderWith(prefix)
                .append(TimeUtils.timestampFormat.format(System.currentTimeMillis())).toString();
    }
}
