package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A card message (custom action 801) as the chat reads it from the message desc. The card's
 * fields sit under "customInfo" with the keys CustomMessage writes.
 */
public class ProfileCard {

    @SerializedName("customInfo")
    public Info info;

    public static class Info {
        @SerializedName("url")
        private String url;
        @SerializedName("sex")
        private String sex;
        @SerializedName("desrc")
        private String description;
        @SerializedName("title")
        private String title;
        @SerializedName("age")
        private String age;
        @SerializedName("height")
        private String height;
        @SerializedName("bhw")
        private String bust;

        public String getUrl() {
            return url;
        }

        public String getSex() {
            return sex;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getBust() {
            return bust;
        }
    }
}
