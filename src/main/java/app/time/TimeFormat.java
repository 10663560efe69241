package app.time;

import java.util.Arrays;

public final class TimeFormat
{
    // Formats a number of seconds as minutes and two-digit seconds, e.g. 1:05
    public static final String formatTime(float seconds)
    {
        float secondsPerMinute = 60;
        String format = "%d:%02d";
        // Both parts truncate toward zero, so 65.9 seconds gives 1 and 5, printed "1:05".
        Object[] args = new Object[]{(int)(seconds/secondsPerMinute), (int)(seconds%secondsPerMinute)};
        String formatted = String.format(format, Arrays.copyOf(args, args.length));
        return formatted;
    }
}
