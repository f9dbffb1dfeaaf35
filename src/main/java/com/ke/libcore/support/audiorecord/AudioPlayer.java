/*
 * Plays one audio source at a time through a single MediaPlayer owned by a lazily created,
 * process-wide instance. Each playAudio call stops and releases whatever player is still held,
 * then builds a new one, attaches listeners and prepares it asynchronously. Playback then runs as
 * a chain of callbacks: preparation triggers a seek to 0, and the finished seek starts the sound.
 * The caller's optional prepared and completion listeners are forwarded along that chain.
 * stopPlayAudio frees the current player, so the next call starts from nothing.
 */
package com.ke.libcore.support.audiorecord;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class AudioPlayer {
    /**
     * Hook read by each PatchProxy.proxy call below; when the call reports isSupported, the method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance to
     * another thread.
     */
    private static volatile AudioPlayer instance;
    /**
     * Null until the first playAudio and again after stopPlayAudio or a failed setDataSource;
     * otherwise it holds the player most recently created.
     */
    private MediaPlayer mediaPlayer;

    public static AudioPlayer getInstance() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,3961,new Class[0],AudioPlayer.class);
if(proxy.isSupported
){
return (AudioPlayer)proxy.result;

}//this codes are generated automatically by Robust 

        // The first null check avoids locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public void playAudio(String url) {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,3962,new Class[]{String.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        // Delegates with no listeners, so the caller gets no notice of preparation, completion or
        // failure.
        playAudio(url, null, null);
    }

    public void playAudio(String url,MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener) {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{url,preparedListener,completionListener},this,changeQuickRedirect,false,3963,new Class[]{String.class,MediaPlayer.OnPreparedListener.class,MediaPlayer.OnCompletionListener.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        // Stops and frees the previous player first, so starting a new source cuts off any sound
        // still playing and leaks no native player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // Runs once prepareAsync finishes; the seek to 0 is what leads to start, because start
            // is called only from the seek-complete listener below.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{mediaPlayer},this,changeQuickRedirect,false,3965,new Class[]{MediaPlayer.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

                    mediaPlayer.seekTo(0);
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mediaPlayer);
                    }
                }
            });
            // Starts playback when the seek from onPrepared completes, so sound begins only after
            // the position is at the start.
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{mediaPlayer},this,changeQuickRedirect,false,3966,new Class[]{MediaPlayer.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{mediaPlayer},this,changeQuickRedirect,false,3967,new Class[]{MediaPlayer.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

                    // The caller hears of natural completion with the live player; the player is
                    // not released here and stays held until the next playAudio or stopPlayAudio.
                    if (completionListener != null) {
                        completionListener.onCompletion(mediaPlayer);
                    }
                }
            });
            // Returns at once; the prepared, seek and start steps all happen later on the
            // callbacks above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    }

    /**
     * Does nothing when no player is held, so calling it twice or before any playback is harmless.
     */
    public void stopPlayAudio() {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3964,new Class[0],void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
