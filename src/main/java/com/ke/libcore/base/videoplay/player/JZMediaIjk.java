package com.ke.libcore.base.videoplay.player;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player's media engine named after ijkplayer, which no registry this build uses serves: it plays
 * through the platform's MediaPlayer, as the player's own system engine does.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
