/*
 * Holds the system parameters that arrive as one JSON response, and lets them travel between
 * Android components as a Parcelable. paseSysPamData is the way in from raw JSON: it passes the
 * string to BaseApiRequest.parseResponse, then builds each section from the response's JSON
 * object, mostly with Gson but with hallmenu read field by field. Each nested bean pairs a
 * writeToParcel with a Parcel constructor that reads the same values in the same order. The outer
 * writeToParcel and constructor chain these together through writeParcelable and typed lists, so
 * adding a field means changing both sides of its pair in step.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.personal.entity.Upgrade;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseApiRequest;
import unnamed.ApiResponse;

public class SysParamBean implements Parcelable {

    /**
     * Private and set only from response.getErrno() on success or from a parcel; outside code
     * reaches it only by parceling.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("config")
    public ConfigBean config;
    @SerializedName("upgrade")
    public Upgrade upgrade;
    @SerializedName("defaultmessage")
    public DefaultmessageInfo defaultmessage;
    @SerializedName("nearlist")
    public List<NearlistBean> nearlist;
    @SerializedName("hallmenu")
    public List<MenuBean> hallmenu;
    @SerializedName("messagemenu")
    public List<MenuBean> messagemenu;
    /**
     * The JSON key keeps its capital A while the field is all lower case; paseSysPamData reads the
     * "voiceAdapter" key directly, so the field name does not matter there.
     */
    @SerializedName("voiceAdapter")
    public voiceAdapter voiceadapter;

    /**
     * Returns an empty bean for null or empty input, a bean with default fields when the response
     * does not report success, and null if any step throws. Every section except upgrade is
     * required: a missing key makes get return null and the chained call throw, and the catch
     * turns that into a null result. One absent section discards the whole parse. Example: a
     * successful response lacking "nearlist" returns null even though config and voiceAdapter were
     * already parsed into the bean.
     */
    public static SysParamBean paseSysPamData(String reponseJson){
        SysParamBean bean = new SysParamBean();

        // One Gson instance is shared by every section parsed below.
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(reponseJson)){
            try {
                ApiResponse response = BaseApiRequest.parseResponse(reponseJson);
                if (response.isSuccess()){
                    bean.errno = response.getErrno();
                    // upgrade is the only section guarded with has(), so it alone may be absent,
                    // and in that case it stays null.
                    if(response.getJsonObject().has("upgrade"))
                    bean.upgrade = gson.fromJson(response.getJsonObject().get("upgrade").getAsJsonObject(), Upgrade.class);
                    bean.config = gson.fromJson(response.getJsonObject().get("config").getAsJsonObject(), ConfigBean.class);
                    bean.voiceadapter = gson.fromJson(response.getJsonObject().get("voiceAdapter").getAsJsonObject(),voiceAdapter.class);
                    // The anonymous TypeToken subclass keeps the generic List<NearlistBean> type,
                    // which a plain class literal loses to erasure.
                    bean.nearlist = gson.fromJson(response.getJsonObject().get("nearlist").getAsJsonArray(),new TypeToken<List<NearlistBean>>() {
                    }.getType());

                    // hallmenu is built by hand, so each entry must carry titlename, type, adurl
                    // and adheight. Calling get(...).getAsString() on a missing or JSON-null key
                    // throws and fails the whole parse. summenu is the only optional part.
                    JsonArray jsonArray = response.getJsonObject().get("hallmenu").getAsJsonArray();
                    // A fresh list, so entries keep their JSON order.
                    bean.hallmenu = new ArrayList<>();
                    for (JsonElement object : jsonArray) {
                        MenuBean menuBean = new MenuBean();
                        menuBean.titlename = object.getAsJsonObject().get("titlename").getAsString();
                        menuBean.type = object.getAsJsonObject().get("type").getAsString();
                        menuBean.adurl = object.getAsJsonObject().get("adurl").getAsString();
                        menuBean.adheight =  object.getAsJsonObject().get("adheight").getAsString();

                        // Without a summenu key, menuBean.summenu stays null rather than becoming
                        // an empty list.
                        if (object.getAsJsonObject().has("summenu")){
                            JsonArray jsonArray1 = object.getAsJsonObject().get("summenu").getAsJsonArray();
                            menuBean.summenu = gson.fromJson(jsonArray1, new TypeToken<List<MenuBean.SumMenu>>() {
                            }.getType());
                        }
                        bean.hallmenu.add(menuBean);
                    }
                    // messagemenu goes through Gson instead, so unlike hallmenu its entries
                    // tolerate missing keys, and those fields stay null.
                    bean.messagemenu = gson.fromJson(response.getJsonObject().get("messagemenu").getAsJsonArray(),new TypeToken<List<MenuBean>>() {
                    }.getType());
                    bean.defaultmessage = gson.fromJson(response.getJsonObject().get("defaultmessage").getAsJsonObject(),DefaultmessageInfo.class);
                }
            }catch (Exception e){
                // Any exception, whether malformed JSON, a wrong element type or a missing
                // section, yields null. Callers must treat null as failure and a default bean as
                // empty input or a non-success response.
                return null;
            }
        }
        // Reached for empty input, non-success and full success alike.
        return bean;
    }

    /**
     * Four int values, parceled in the order v3, v4, v11, v12.
     */
    public static class voiceAdapter implements Parcelable {

        public static final Creator<voiceAdapter> CREATOR = new Creator<voiceAdapter>() {
            @Override
            public voiceAdapter createFromParcel(Parcel source) {
                return new voiceAdapter(source);
            }

            @Override
            public voiceAdapter[] newArray(int size) {
                return new voiceAdapter[size];
            }
        };
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.v3);
            dest.writeInt(this.v4);
            dest.writeInt(this.v11);
            dest.writeInt(this.v12);
        }

        @SerializedName("v3")
        public int v3;
        @SerializedName("v4")
        public int v4;
        @SerializedName("v11")
        public int v11;
        @SerializedName("v12")
        public int v12;

        public voiceAdapter() {
        }

        /**
         * Reads the ints in the same order writeToParcel writes them. Swapping any two would
         * silently exchange their values rather than fail.
         */
        protected voiceAdapter(Parcel in) {
            this.v3 = in.readInt();
            this.v4 = in.readInt();
            this.v11 = in.readInt();
            this.v12 = in.readInt();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order errno, config, upgrade, defaultmessage, nearlist, hallmenu, messagemenu,
     * voiceadapter must match the Parcel constructor. writeParcelable and writeTypedList both
     * record null, so a bean built from empty input parcels without error and comes back with the
     * same null fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errno);
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.upgrade, flags);
        dest.writeParcelable(this.defaultmessage, flags);
        dest.writeTypedList(this.nearlist);
        dest.writeTypedList(this.hallmenu);
        dest.writeTypedList(this.messagemenu);
        dest.writeParcelable(this.voiceadapter, flags);
    }

    public SysParamBean() {
    }

    /**
     * Each readParcelable is given the class loader of the expected type so the framework can
     * locate that type's CREATOR. The typed lists use the nested CREATORs directly.
     */
    protected SysParamBean(Parcel in) {
        this.errno = in.readInt();
        this.config = in.readParcelable(ConfigBean.class.getClassLoader());
        this.upgrade = in.readParcelable(Upgrade.class.getClassLoader());
        this.defaultmessage = in.readParcelable(DefaultmessageInfo.class.getClassLoader());
        this.nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        this.hallmenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.messagemenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.voiceadapter = in.readParcelable(voiceAdapter.class.getClassLoader());
    }

    /**
     * Android requires this static CREATOR to rebuild the bean from a Parcel, and it delegates to
     * the protected constructor.
     */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel source) {
            return new SysParamBean(source);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };


    /**
     * Five strings, parceled in declaration order; adheight is kept as a string, not a number.
     */
    public static class NearlistBean implements Parcelable {

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel source) {
                return new NearlistBean(source);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("url")
        public String url;

        public NearlistBean() {
        }

        public int describeContents() {
            return 0;
        }


        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.title);
            dest.writeString(this.mainadurl);
            dest.writeString(this.adheight);
            dest.writeString(this.url);
        }

        protected NearlistBean(Parcel in) {
            this.key = in.readString();
            this.title = in.readString();
            this.mainadurl = in.readString();
            this.adheight = in.readString();
            this.url = in.readString();
        }
    }


    /**
     * Every value, isappcheck included, is kept as a string exactly as Gson read it.
     */
    public static class ConfigBean implements Parcelable {
        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel source) {
                return new ConfigBean(source);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };
        @SerializedName("isappcheck")
        public String isappcheck;
        @SerializedName("qq_appid")
        public String qq_appid;
        @SerializedName("qq_appsecret")
        public String qq_appsecret;
        @SerializedName("wx_appid")
        public String wx_appid;
        @SerializedName("wx_appsecret")
        public String wx_appsecret;
        @SerializedName("protocol_url")
        public String protocol_url;

        public int describeContents() {
            return 0;
        }


        /**
         * Order isappcheck, qq_appid, qq_appsecret, wx_appid, wx_appsecret, protocol_url. The
         * Parcel constructor reads the same sequence.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.isappcheck);
            dest.writeString(this.qq_appid);
            dest.writeString(this.qq_appsecret);
            dest.writeString(this.wx_appid);
            dest.writeString(this.wx_appsecret);
            dest.writeString(this.protocol_url);
        }

        public ConfigBean() {
        }

        protected ConfigBean(Parcel in) {
            this.isappcheck = in.readString();
            this.qq_appid = in.readString();
            this.qq_appsecret = in.readString();
            this.wx_appid = in.readString();
            this.wx_appsecret = in.readString();
            this.protocol_url = in.readString();
        }
    }


    /**
     * Two lists of message strings, with either list possibly null.
     */
    public static class DefaultmessageInfo implements Parcelable {

        public static final Creator<DefaultmessageInfo> CREATOR = new Creator<DefaultmessageInfo>() {
            @Override
            public DefaultmessageInfo createFromParcel(Parcel source) {
                return new DefaultmessageInfo(source);
            }

            @Override
            public DefaultmessageInfo[] newArray(int size) {
                return new DefaultmessageInfo[size];
            }
        };
        @SerializedName("hi_message")
        public List<String> hi_message;
        @SerializedName("refuse_message")
        public List<String> refuse_message;

        public int describeContents() {
            return 0;
        }

        /**
         * writeStringList records a null list, and createStringArrayList gives null back for it,
         * so null and empty lists survive parceling distinctly.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.hi_message);
            dest.writeStringList(this.refuse_message);
        }

        public DefaultmessageInfo() {
        }

        protected DefaultmessageInfo(Parcel in) {
            this.hi_message = in.createStringArrayList();
            this.refuse_message = in.createStringArrayList();
        }
    }

    /**
     * Filled by hand for hallmenu entries and by Gson for messagemenu entries, so which fields can
     * be null depends on the list the bean came from.
     */
    public static class MenuBean implements Parcelable {


        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel source) {
                return new MenuBean(source);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
        @SerializedName("titlename")
        public String titlename;
        @SerializedName("adurl")
        public String adurl;
        @SerializedName("type")
        public String type;
        @SerializedName("summenu")
        public List<SumMenu> summenu;
        @SerializedName("adheight")
        public String adheight;

        public int describeContents() {
            return 0;
        }

        /**
         * The parcel order is titlename, adurl, adheight, type, summenu, which differs from the
         * field declaration order. The Parcel constructor follows this order, not the declarations.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.titlename);
            dest.writeString(this.adurl);
            dest.writeString(this.adheight);
            dest.writeString(this.type);
            dest.writeTypedList(this.summenu);
        }

        public MenuBean() {
        }

        /**
         * A null summenu was written as a null typed list and is read back as null.
         */
        protected MenuBean(Parcel in) {
            this.titlename = in.readString();
            this.adurl = in.readString();
            this.adheight = in.readString();
            this.type = in.readString();
            this.summenu = in.createTypedArrayList(SumMenu.CREATOR);
        }


        /**
         * A name and type pair, read by Gson from the optional summenu array and parceled in that
         * order.
         */
        public static class SumMenu implements Parcelable {
            public static final Creator<SumMenu> CREATOR = new Creator<SumMenu>() {
                @Override
                public SumMenu createFromParcel(Parcel source) {
                    return new SumMenu(source);
                }

                @Override
                public SumMenu[] newArray(int size) {
                    return new SumMenu[size];
                }
            };
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.type);
            }

            public SumMenu() {
            }

            protected SumMenu(Parcel in) {
                this.name = in.readString();
                this.type = in.readString();
            }


        }

    }
}
