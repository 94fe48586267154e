/*
 * Gson model of a user profile whose fields each map to the JSON key of the same name. Helpers
 * read the sex and verify codes and check for a profile that has a video but no head photo.
 * convertToOtherUserInfo copies every field into an OtherUserInfoReqParam and serialises it to
 * JSON.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.params.OtherUserInfoReqParam;

public class UserProfile2 {
    @SerializedName("age")
    public String age;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("height")
    public String height;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("midleheadpho")
    public String midleheadpho;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("plutevalue")
    public String plutevalue;
    @SerializedName("sex")
    public String sex;
    @SerializedName("userid")
    public String userid;
    @SerializedName("verify")
    public String verify;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("wc")
    public String wc;

    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    /**
     * Only the exact string 2 counts as female; null or any other value gives false.
     */
    public boolean isFemale() {
        return SEX_FEMALE.equals(sex);
    }

    //1表示已認證，其餘表示未認證
    public boolean isVerified() {
        return "1".equals(verify);
    }

    public boolean hasVideoOnly() {
        // True only when headpho is empty and videourl is not, for example no photo but a video
        // link.
        return StringUtils.isEmpty(headpho)&&!StringUtils.isEmpty(videourl);
    }

    public String convertToOtherUserInfo()
    {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        param.nickname = nickname;
        param.midleheadpho = midleheadpho;
        param.headpho = headpho;
        param.age = age;
        param.wc = wc;
        param.plutevalue = plutevalue;
        param.memotext = memotext;
        param.verify = verify;
        param.videourl = videourl;
        param.sex = sex;
        param.height = height;
        // A new Gson is built on each call; with Gson's default settings, null fields are left out
        // of the JSON.
        Gson gson = new Gson();
        return gson.toJson(param);
    }
}
