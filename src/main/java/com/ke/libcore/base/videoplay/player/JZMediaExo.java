package com.ke.libcore.base.videoplay.player;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player's media engine named after ExoPlayer, which no registry this build uses serves: it plays
 * through the platform's MediaPlayer, as the player's own system engine does.
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
