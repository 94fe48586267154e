/*
 * Holds a gift catalogue and a balance read from a server JSON response, and passes them between
 * Android components as a Parcelable. PaseJsonData fills money and allgifts, grouping GiftBean
 * lists under the keys of data.gifts. GiftsLists is filled only by Gson mapping of a gifts array
 * or by reading a parcel. Only money and GiftsLists are written to a parcel, so an instance
 * rebuilt by CREATOR has allgifts null.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringUtils;

public class GiftsListsInfo implements Parcelable {

    @SerializedName("money")
    public String money;
    @SerializedName("gifts")
    public List<GiftBean> GiftsLists;
    /**
     * Insertion-ordered, so iteration returns the gift groups in the order the keys were read from
     * the response.
     */
    public LinkedHashMap<String, List<GiftBean>> allgifts;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeTypedList(this.GiftsLists);
    }

    public GiftsListsInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering one side without the
     * other shifts every later value.
     */
    protected GiftsListsInfo(Parcel in) {
        this.money = in.readString();
        this.GiftsLists = in.createTypedArrayList(GiftBean.CREATOR);
    }

    public static final Creator<GiftsListsInfo> CREATOR = new Creator<GiftsListsInfo>() {
        @Override
        public GiftsListsInfo createFromParcel(Parcel source) {
            return new GiftsListsInfo(source);
        }

        @Override
        public GiftsListsInfo[] newArray(int size) {
            return new GiftsListsInfo[size];
        }
    };


    /**
     * Returns null when StringUtils.isEmpty rejects the input or when any parse step throws. A
     * response without a data object yields an instance whose fields are all null.
     */
    public static GiftsListsInfo PaseJsonData(String data) {
        if (StringUtils.isEmpty(data)) return null;
        GiftsListsInfo giftsListsInfo = new GiftsListsInfo();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("data")) {
                JSONObject datas = jsonObject.getJSONObject("data");
                if (datas.has("money")) {
                    String money = datas.getString("money");
                    giftsListsInfo.money = money;
                }
                if (datas.has("gifts")) {
                    JSONObject jsonObjects = datas.getJSONObject("gifts");
                    Iterator<String> iterator = jsonObjects.keys();
                    // Keys are copied first so index i pairs each key with its own array. For
                    // example, {"hot":[…],"new":[…]} produces map entries hot then new.
                    ArrayList keys = new ArrayList<String>();
                    for (; iterator.hasNext(); ) {
                        keys.add(iterator.next());
                    }
                    LinkedHashMap<String, List<GiftBean>> map = new LinkedHashMap<>();
                    for (int i = 0; i < jsonObjects.length(); i++) {
                        // optString returns the value's JSON text, and Gson decodes it as a list
                        // of GiftBean. A value that is not such an array makes Gson throw, so the
                        // whole method returns null.
                        List<GiftBean> giftBeanList = gson.fromJson(jsonObjects.optString((String) (keys.get(i))), new TypeToken<List<GiftBean>>() {
                        }.getType());
                        map.put((String) keys.get(i), giftBeanList);
                    }
                    giftsListsInfo.allgifts = map;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return giftsListsInfo;
    }

    /**
     * One gift entry. Every field, including price and defaultnum, is kept as a string exactly as
     * it appears in the JSON.
     */
    public static class GiftBean implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.url);
            dest.writeString(this.price);
            dest.writeString(this.mark);
            dest.writeString(this.name);
            dest.writeString(this.hint);
            dest.writeString(this.defaultnum);
        }

        public GiftBean() {
        }

        /**
         * Reads the seven strings in the same order writeToParcel writes them.
         */
        protected GiftBean(Parcel in) {
            this.id = in.readString();
            this.url = in.readString();
            this.price = in.readString();
            this.mark = in.readString();
            this.name = in.readString();
            this.hint = in.readString();
            this.defaultnum = in.readString();
        }

        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
        @SerializedName("price")
        public String price;
        @SerializedName("mark")
        public String mark;
        @SerializedName("name")
        public String name;
        @SerializedName("hint")
        public String hint;
        @SerializedName("defaultnum")
        public String defaultnum;

        public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
            @Override
            public GiftBean createFromParcel(Parcel source) {
                return new GiftBean(source);
            }

            @Override
            public GiftBean[] newArray(int size) {
                return new GiftBean[size];
            }
        };
    }
}
