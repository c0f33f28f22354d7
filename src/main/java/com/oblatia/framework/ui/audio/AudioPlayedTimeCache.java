package com.oblatia.framework.ui.audio;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per play source, where playback stopped, so a later play resumes there. Kept for the
 * life of the process.
 */
public class AudioPlayedTimeCache {

    private static AudioPlayedTimeCache instance;

    private final Map<String, long[]> playedTimes = new HashMap<>();

    public static synchronized AudioPlayedTimeCache getInstance() {
        if (instance == null) {
            instance = new AudioPlayedTimeCache();
        }
        return instance;
    }

    private AudioPlayedTimeCache() {
    }

    /**
     * Stores the position (ms) of source and the time it was saved.
     */
    public synchronized void savePlayedTime(String source, long playedTime, long savedTime) {
        if (source == null) {
            return;
        }
        playedTimes.put(source, new long[]{playedTime, savedTime});
    }

    public synchronized boolean hasPlayedTime(String source) {
        long[] entry = source == null ? null : playedTimes.get(source);
        return entry != null && entry[0] > 0;
    }

    /**
     * The saved position of source in ms, 0 when none is saved.
     */
    public synchronized long getPlayedTime(String source) {
        long[] entry = source == null ? null : playedTimes.get(source);
        return entry == null ? 0 : entry[0];
    }

    public synchronized void removePlayedTime(String source) {
        if (source != null) {
            playedTimes.remove(source);
        }
    }
}
