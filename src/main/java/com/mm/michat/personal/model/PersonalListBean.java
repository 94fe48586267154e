/*
 * Holds a user's number, nickname, avatar, video link, hint and money texts, plus two menu lists
 * of BoxMenuItem and LineMenuItem. parseJsonData builds an instance from a server response: it
 * takes the two menus from the top level of the response and the scalar fields from its data
 * object. It also stores each menu, re-serialized as JSON text, in boxmenujson and linemenujson.
 * The Parcelable methods carry the scalars, both stored texts and a fresh JSON copy of each list.
 * deleteByUsernum removes stored rows through DBFlow.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApiRequest;
import unnamed.PersonalListBeanTable;

public class PersonalListBean extends BaseModel implements Parcelable {
    public long id;

    @SerializedName("usernum")
    public String usernum;// 用户编号

    @SerializedName("nickname")
    public String nickname;// 用户昵称

    @SerializedName("headpho")
    public String headpho;// 头像

    @SerializedName("videourl")
    public String videourl;

    @SerializedName("hint")
    public String hint;

    @SerializedName("rechargemoney")
    public String rechargemoney;

    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc;

    @SerializedName("earnedmoney")
    public String earnedmoney;

    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc;

    @SerializedName("boxmenu")
    public List<BoxMenuItem> boxmenu;

    @SerializedName("linemenu")
    public List<LineMenuItem> linemenu;

    /**
     * Holds the Gson text of boxmenu written by parseJsonData, which is "null" when boxmenu is
     * null; it is null on an instance from the no-argument constructor.
     */
    public String boxmenujson;

    public String linemenujson;

    /**
     * One box-menu entry; unlike LineMenuItem it also carries location and line, and it is a
     * static nested class.
     */
    public static class BoxMenuItem {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("location")
        public String location;

        @SerializedName("hint")
        public String hint;

        @SerializedName("url")
        public String url;

        @SerializedName("right_name")
        public String right_name;

        @SerializedName("right_url")
        public String right_url;
        @SerializedName("line")
        public String line;
    }

    public class LineMenuItem {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("hint")
        public String hint;

        @SerializedName("url")
        public String url;

        @SerializedName("right_name")
        public String right_name;

        @SerializedName("right_url")
        public String right_url;
    }

    public PersonalListBean() {
    }

    /**
     * Deletes every stored row of this model whose usernum column equals this instance's usernum;
     * no other field takes part in the match.
     */
    public void deleteByUsernum() {
        Delete.table(PersonalListBean.class, Condition.column(PersonalListBeanTable.usernum.getNameAlias()).eq(usernum));
    }

    /**
     * 解析json
     */
    public static PersonalListBean parseJsonData(String jsondata) {
        // Returns null instead of throwing when any step fails. Causes include an unparsable
        // response and a missing top-level boxmenu or linemenu key, where get returns null and
        // isJsonNull then throws. They also include data that is not an object, and a scalar whose
        // value is a JSON object.
        PersonalListBean doLoginBean = new PersonalListBean();
        try {
            ApiResponse response = BaseApiRequest.parseResponse(jsondata);
            Gson gson = new Gson();
            List<BoxMenuItem> boxmenu = new ArrayList<BoxMenuItem>();
            List<LineMenuItem> linemenu = new ArrayList<LineMenuItem>();
            JsonArray boxmenuarray = null;
            JsonArray linemenuarray = null;
            // A JSON null menu leaves the array variable null. Gson's fromJson then returns null
            // for it, so the list field ends up null rather than empty.
            if (!response.getJsonObject().get("boxmenu").isJsonNull()) {
                boxmenuarray = response.getJsonObject().get("boxmenu").getAsJsonArray();
            }
            if (!response.getJsonObject().get("linemenu").isJsonNull()) {
                linemenuarray = response.getJsonObject().get("linemenu").getAsJsonArray();
            }
            JsonObject objects = response.getData().getAsJsonObject();
            boxmenu = gson.fromJson(boxmenuarray, new TypeToken<List<BoxMenuItem>>() {
            }.getType());
            linemenu = gson.fromJson(linemenuarray, new TypeToken<List<LineMenuItem>>() {
            }.getType());
            doLoginBean.boxmenu = boxmenu;
            doLoginBean.linemenu = linemenu;

            // Each scalar is copied only when its key exists and is not JSON null; otherwise the
            // field stays null. For example, data {"usernum":"1001","nickname":null} sets usernum
            // to "1001" and leaves nickname null.
            if (objects.has("usernum") && !objects.get("usernum").isJsonNull()) {
                doLoginBean.usernum = objects.get("usernum").getAsString();
            }
            if (objects.has("nickname") && !objects.get("nickname").isJsonNull()) {
                doLoginBean.nickname = objects.get("nickname").getAsString();
            }
            if (objects.has("headpho") && !objects.get("headpho").isJsonNull()) {
                doLoginBean.headpho = objects.get("headpho").getAsString();
            }
            if (objects.has("videourl") && !objects.get("videourl").isJsonNull()) {
                doLoginBean.videourl = objects.get("videourl").getAsString();
            }
            if (objects.has("hint") && !objects.get("hint").isJsonNull()) {
                doLoginBean.hint = objects.get("hint").getAsString();
            }

            if (objects.has("rechargemoney") && !objects.get("rechargemoney").isJsonNull()) {
                doLoginBean.rechargemoney = objects.get("rechargemoney").getAsString();
            }

            if (objects.has("rechargemoneydesc") && !objects.get("rechargemoneydesc").isJsonNull()) {
                doLoginBean.rechargemoneydesc = objects.get("rechargemoneydesc").getAsString();
            }

            if (objects.has("earnedmoney") && !objects.get("earnedmoney").isJsonNull()) {
                doLoginBean.earnedmoney = objects.get("earnedmoney").getAsString();
            }

            if (objects.has("earnedmoneydesc") && !objects.get("earnedmoneydesc").isJsonNull()) {
                doLoginBean.earnedmoneydesc = objects.get("earnedmoneydesc").getAsString();
            }
            // Runs after the lists are assigned, so a null menu is stored as the text "null" and
            // an empty one as "[]".
            doLoginBean.boxmenujson = gson.toJson((doLoginBean.boxmenu));
            doLoginBean.linemenujson = gson.toJson((doLoginBean.linemenu));
        } catch (Exception e) {
            doLoginBean = null;
        }
        return doLoginBean;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values, then a fresh Gson copy of each list, in the order the Parcel
     * constructor reads them. Both the stored text and the fresh copy travel, so a list changed
     * after parseJsonData arrives in its current form while boxmenujson keeps the older text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(headpho);
        dest.writeString(videourl);
        dest.writeString(hint);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
        dest.writeString(earnedmoney);
        dest.writeString(earnedmoneydesc);
        dest.writeString(boxmenujson);
        dest.writeString(linemenujson);
        Gson gson = new Gson();
        dest.writeString(gson.toJson(boxmenu));
        dest.writeString(gson.toJson(linemenu));
    }

    /**
     * Android finds this field by name; createFromParcel defers to the Parcel constructor.
     */
    public static final Creator<PersonalListBean> CREATOR = new Creator<PersonalListBean>() {
        @Override
        public PersonalListBean createFromParcel(Parcel in) {
            return new PersonalListBean(in);
        }

        @Override
        public PersonalListBean[] newArray(int size) {
            return new PersonalListBean[size];
        }
    };

    protected PersonalListBean(Parcel in) {
        id = in.readLong();
        usernum = in.readString();
        nickname = in.readString();
        headpho = in.readString();
        videourl = in.readString();
        hint = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
        earnedmoney = in.readString();
        earnedmoneydesc = in.readString();
        boxmenujson = in.readString();
        linemenujson = in.readString();
        // The lists start empty and the parceled items, if any, are added to them.
        Gson gson = new Gson();
        this.boxmenu = new ArrayList<>();
        // A list parceled while null was written as the text "null", which Gson reads back as
        // null. The check turns that into an empty list, so after a parcel round trip boxmenu and
        // linemenu are never null, even if they were before.
        List<BoxMenuItem> box = gson.fromJson(in.readString(), new TypeToken<List<BoxMenuItem>>() {
        }.getType());
        if (box != null) {
            this.boxmenu.addAll(box);
        }
        this.linemenu = new ArrayList<>();
        List<LineMenuItem> line = gson.fromJson(in.readString(), new TypeToken<List<LineMenuItem>>() {
        }.getType());
        if (line != null) {
            this.linemenu.addAll(line);
        }
    }
}
