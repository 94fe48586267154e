package unnamed;

/**
 * What a share handler sends: text, title, link and image, the kind of content
 * (ContentType.*) and the target app (ShareType.*).
 */
public class ShareContent {

    public String content;

    public String title;

    public String url;

    public String imageUrl;

    public int contentType;

    public int shareType;
}
