/*
 * Static helpers that parse a message's extra-data JSON string with org.json, each parsing the
 * text again on every call. Failures are logged and replaced by fallbacks: −1 for the int readers,
 * the raw input (or fixed placeholder text for null) for the string readers, and null for the
 * object builders. toJson2 goes the other way and serializes any object with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MessageParser {

    /**
     * 根据UserAction判定消息类型
     */
    public static int parseUserAction(String ExtraData) {
        int UserAction = -1;
        if (null != ExtraData) {
            try {
                JSONObject jsonTmp = new JSONObject(ExtraData);
                // "Ext" takes priority: "call_msg" returns 803 and "tips" returns 8888. Any other
                // Ext value falls through to UserAction.
                if (jsonTmp.has("Ext")) {
                    String extTag = jsonTmp.getString("Ext"); //自定义扩展字段
                    if (extTag.equals("call_msg"))
                        return 803;
                    else if (extTag.equals("tips"))
                        return 8888;
                }
                // A missing or non-numeric UserAction throws, and the catch turns it into −1.
                // Examples: {"UserAction":5} gives 5, {"Ext":"tips"} gives 8888, and {"Ext":"x"}
                // without UserAction gives −1.
                UserAction = jsonTmp.getInt("UserAction");
            } catch (Exception e) {
                UserAction = -1;
                e.printStackTrace();
            }
        }
        return UserAction;
    }

    public static int parseCallType(String ExtraData) {
        int CallType = -1;
        if (null != ExtraData) {
            try {
                JSONObject jsonTmp = new JSONObject(ExtraData);
                // Null input, malformed JSON or a missing CallType all leave the −1 default.
                CallType = jsonTmp.getInt("CallType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return CallType;
    }


    /**
     * 解析自定义消息，解析失败时返回原始内容
     */
    public static String getJsonString(String ExtraData, String key) {
        String strContent;
        if (null == ExtraData) {
            // Null input returns fixed placeholder text instead of the raw value.
            strContent = "未知类型";
        } else {
            try {
                JSONObject jsonTmp = new JSONObject(ExtraData);
                strContent = jsonTmp.getString(key);
            } catch (Exception e) {
                // Malformed JSON or a missing key returns the raw input, so plain non-JSON text
                // passes through unchanged.
                strContent = ExtraData;
                e.printStackTrace();
            }
        }
        return strContent;
    }


    /**
     * 解析消息内容
     */
    public static String parseTextMessage(String ExtraData) {
        String strContent;
        if (null == ExtraData) {
            strContent = "未知类型";
        } else {
            try {
                JSONObject jsonTmp = new JSONObject(ExtraData);
                strContent = jsonTmp.getString("text");
                // Newlines become HTML line breaks; for example, "a\nb" becomes "a<br />b".
                if (strContent.contains("\n")) {
                    strContent = strContent.replace("\n", "<br />");
                }
            } catch (Exception e) {
                strContent = ExtraData;
                e.printStackTrace();
            }
        }
        return strContent;
    }


    /**
     * 解析自定义消息
     */
    public static CallCheckResponse parseNoticeMessage(String ExtraData) {
        CallCheckResponse noticeResponse;
        // Any exception, including malformed JSON, makes the whole result null. A partly filled
        // object is never returned.
        try {
            noticeResponse = new CallCheckResponse();
            JSONObject jsonTmp = new JSONObject(ExtraData);
            if (jsonTmp.has("content")) {
                noticeResponse.setContent(jsonTmp.getString("content"));
            }
            if (jsonTmp.has("calltime")) {
                noticeResponse.setCallTime(jsonTmp.getInt("calltime"));
            }

            if (jsonTmp.has("data")) {
                // "data" is read as text and parsed a second time as its own JSON object.
                String data = jsonTmp.getString("data");
                if (data != null) {
                    JSONObject noticeDataTmp = new JSONObject(data);
                    // A missing button name or URL is set to null explicitly rather than left
                    // unset.
                    if (noticeDataTmp.has("buttonname")) {
                        noticeResponse.setButtonName(noticeDataTmp.getString("buttonname"));
                    } else {
                        noticeResponse.setButtonName(null);
                    }
                    if (noticeDataTmp.has("gotourl")) {
                        noticeResponse.setGoToUrl(noticeDataTmp.getString("gotourl"));
                    } else {
                        noticeResponse.setGoToUrl(null);
                    }
                }
            }

        } catch (Exception e) {
            noticeResponse = null;
            e.printStackTrace();
        }
        return noticeResponse;
    }


    /**
     * 解析礼物消息
     */
    public static GiftInfo parseGiftMessage(String ExtraData) {
        GiftInfo giftInfo = null;
        // Null or empty input returns null without parsing.
        if (null != ExtraData && !ExtraData.equals("")) {
            try {
                giftInfo = new GiftInfo();
                JSONObject jsonTmp = new JSONObject(ExtraData);
                // UserAction and ActionParam are required. If CustomInfo is present, all five of
                // its fields are required too, and count must be an integer. A missing field
                // throws and gives null.
                giftInfo.setUserAction(jsonTmp.getString("UserAction"));
                giftInfo.setActionParam(jsonTmp.getString("ActionParam"));

                if (jsonTmp.has("CustomInfo")) {
                    String customInfo = jsonTmp.getString("CustomInfo");
                    if (customInfo != null) {
                        JSONObject customInfoTmp = new JSONObject(customInfo);
                        giftInfo.setGifUrl(customInfoTmp.getString("gifturl"));
                        giftInfo.setUserId(customInfoTmp.getString("userid"));
                        giftInfo.setCount(customInfoTmp.getInt("count"));
                        giftInfo.setGiftId(customInfoTmp.getString("giftid"));
                        giftInfo.setName(customInfoTmp.getString("name"));
                    }
                }

            } catch (Exception e) {
                giftInfo = null;
                e.printStackTrace();
            }
        }
        return giftInfo;
    }


    /**
     * Creates a new Gson on each call.
     */
    public static String toJson2(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
