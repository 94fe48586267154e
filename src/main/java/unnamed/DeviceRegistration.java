package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * REGISTER_DEVICE result. An empty stateCode with userid and usersig means the device is signed
 * in; "01", "10" and "11" send the user to login. profileState "0" means the profile is not set up
 * yet.
 */
public class DeviceRegistration {
    @SerializedName("stateCode")
    public String stateCode;
    @SerializedName("userid")
    public String userid;
    @SerializedName("usersig")
    public String usersig;
    @SerializedName("sex")
    public String sex;
    @SerializedName("pwd")
    public String pwd;
    @SerializedName("profileState")
    public String profileState;
}
