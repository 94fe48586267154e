/*
 * Gson model of a login reply; each public field is filled from the JSON key named in its
 * SerializedName annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("userid")
    public String userid ;

    @SerializedName("usersig")
    public String usersig ;

    @SerializedName("content")
    public String content ;

    @SerializedName("haveuserinfo")
    public int haveUserInfo ;

    @SerializedName("sex")
    public String sex ;

    @SerializedName("errno")
    public int errno ;
}
