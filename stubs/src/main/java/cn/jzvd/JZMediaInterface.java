/*
 * Stand-in for the video player library's media engine interface (cn.jzvd, a customised fork of
 * JiaoZiVideoPlayer): what a player asks of the engine that decodes its video. The engine reports
 * back through the player's onPrepared, onCompletion, onError, onInfo and setBufferProgress.
 */
package cn.jzvd;

public abstract class JZMediaInterface {
    public Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);
}
