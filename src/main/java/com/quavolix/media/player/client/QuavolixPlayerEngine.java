package com.quavolix.media.player.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.QuavolixPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's players by name: views that bind the same name share one player.
 */
public class QuavolixPlayerEngine {

    private static final QuavolixPlayerEngine INSTANCE = new QuavolixPlayerEngine();

    private Context context;
    private final Map<String, AbstractQuavolixPlayer> players = new HashMap<>();

    public static QuavolixPlayerEngine Instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The application context after init, else null.
     */
    public Context getContext() {
        return context;
    }

    /**
     * The player of that name, created on first use.
     */
    public synchronized AbstractQuavolixPlayer bindPlayer(String name) {
        if (context == null) {
            throw new IllegalStateException("QuavolixPlayerEngine.init was not called");
        }
        String key = name == null ? "" : name;
        AbstractQuavolixPlayer player = players.get(key);
        if (player == null) {
            player = new QuavolixPlayer(context, key);
            players.put(key, player);
        }
        return player;
    }

    /**
     * Releases the player of that name; the next bindPlayer makes a new one.
     */
    public synchronized void unbindPlayer(String name) {
        AbstractQuavolixPlayer player = players.remove(name == null ? "" : name);
        if (player != null) {
            player.release();
        }
    }

    /**
     * The local file the source plays from, or null when it plays from the network.
     */
    public String getCachePathBySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
        if (path != null && path.startsWith("/") && new File(path).exists()) {
            return path;
        }
        return null;
    }
}
