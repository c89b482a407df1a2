package com.galretec.lyriq.videoplayer;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * A decimal count of milliseconds as "mm:ss", or as "h:mm:ss" from an hour on: "65000" gives
     * "01:05" and "3725000" gives "1:02:05".
     */
    public static String formatMillis(String millis) {
        long totalSeconds = Long.parseLong(millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
