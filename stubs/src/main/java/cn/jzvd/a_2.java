/*
 * Stand-in for the video player library (cn.jzvd, a customised fork of JiaoZiVideoPlayer): the
 * data source under the fork's shrunk class name, which some screens construct.
 */
package cn.jzvd;

public class a_2 extends JZDataSource {

    public a_2(String url, String title) {
        super(url, title);
    }
}
