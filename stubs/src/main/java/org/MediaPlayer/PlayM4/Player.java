package org.MediaPlayer.PlayM4;

/**
 * Stand-in for the play library of the EZ open video SDK (org.MediaPlayer.PlayM4; no registry
 * reachable here serves it): the decoder a play port uses, 0 (software) for every port.
 */
public class Player {
    private static final Player INSTANCE = new Player();

    public static Player getInstance() {
        return INSTANCE;
    }

    public int getDecoderType(int port) {
        return 0;
    }
}
