package unnamed;

/**
 * A picked photo or video for a new trend: url is the video file (empty for photos), coverUrl the
 * photo file or the video's cover.
 */
public class MediaItem {

    public String url;

    public String coverUrl;

    public boolean isVideo;
}
