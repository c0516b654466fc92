// Stand-in for ijkplayer's IMediaPlayer (not served; native player): only the info codes the app switches on,
// with ijkplayer's values.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
}
