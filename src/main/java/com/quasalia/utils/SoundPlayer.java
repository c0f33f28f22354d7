/*
 * Plays short raw sound resources through a SoundPool that is built on demand and released after a
 * period with no play requests. playSound defers each play by 500 ms on a Handler. If the pool has
 * been released, the next call rebuilds it and reloads every resource in soundIds. soundIdMap
 * links resource ids to the ids SoundPool.load returned for the current pool.
 */
package com.quasalia.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.quasalia.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
    private static final  int[] soundIds = new int[]{
            R.raw.mochabill
    };
    private SoundPool soundPool;
    private Context context;
    private Map<Integer,Integer> soundIdMap;
    private boolean soundEnabled = true;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the player must
     * be created on a thread that has one, and all delayed tasks run there.
     */
    Handler handler = new Handler();
    private final Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            if(null != soundPool){
                soundPool.release();
                soundPool = null;
            }
        }
    };


    public SoundPlayer(Context context){
        this.context = context;
        soundIdMap = new HashMap();
        reloadPool();
    }

    /**释放播放器*/
    public void release(){
        handler.removeCallbacksAndMessages(null);
        if(null != soundPool){
            soundPool.release();
        }
        if(null != soundIdMap){
            soundIdMap.clear();
        }
    }

    /**
     * 播放音乐
     */
    public void playSound(int resId){
        if(soundEnabled){
            if(null == soundPool){
                reloadPool();
            }
            // A resource not listed in soundIds has no map entry and plays nothing.
            final Integer soundId = soundIdMap.get(resId);
            if(null != soundId){

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        soundPool.play(soundId,1.0f, 1.0f, 1, 0, 1.0f);
                    }
                },500);
            }
            // Release is scheduled 3000 ms after the latest call while sound is enabled, whether or not
            // a sound was found.
            handler.removeCallbacks(releaseTask);
            handler.postDelayed(releaseTask,3000);
        }
    }

    private void reloadPool(){
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,100);
        for(int i = 0;i < soundIds.length;i++){
            // Reloading overwrites each resource's entry, because the keys are resource ids.
            soundIdMap.put(soundIds[i], soundPool.load(this.context,soundIds[i], 1));
        }
    }

}
