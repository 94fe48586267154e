package unnamed;

/**
 * Events about the signed-in user's photos.
 */
public class PhotoEvents {

    /**
     * A photo's cover flag changed ("1" = cover).
     */
    public static class CoverUpdate {
        private final String photoId;
        private final String isCover;

        public CoverUpdate(String photoId, String isCover) {
            this.photoId = photoId;
            this.isCover = isCover;
        }

        public String getPhotoId() {
            return photoId;
        }

        public String getIsCover() {
            return isCover;
        }
    }

    /**
     * Selected photos are being deleted.
     */
    public static class DeleteEvent {
    }
}
