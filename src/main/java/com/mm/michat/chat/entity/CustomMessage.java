/*
 * Models a Tencent IM message whose first element is a custom element carrying a JSON payload
 * keyed mainly by UserAction. Incoming messages go through parseData, which decodes the bytes as
 * UTF-8 JSON and maps the action code to a CustomType. The other constructors build outgoing
 * payloads for call notices, typing status, gifts and contact cards. getTypeLabel turns the
 * resulting CustomType into the bracketed preview label shown in the chat list. If building the
 * JSON fails, the element is sent with an empty payload.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.call.entity.CallEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

import unnamed.ChatMessageAdapter;
import unnamed.Logger;
import unnamed.UserSession;

public class CustomMessage extends ChatMessage {

    private String TAG = getClass().getSimpleName();
    //自定义消息
    private final int typingUserAction = 14;
    public static String videoChatLabel = "[视频聊天]";
    public static String voiceChatLabel = "[语音聊天]";
    public static String systemMessageLabel = "[系统消息]";
    public static String customMessageLabel = "[自定义消息]";
    public static String giftMessageLabel = "[礼物消息]";
    public static String cardMessageLabel = "[名片消息]";
    /**
     * Compared with CallEntity.callType in parseData's fallback branch. Only the value 1 counts as
     * audio; every other value, 2 included, is treated as video.
     */
    private final int CALL_TYPE_AUDIO = 1;
    private final int CALL_TYPE_VIDEO = 2;
    private String actionParam;
    private CustomType customType;
    private Gson gson = new Gson();
    private CallEntity callEntity;
    private String desc;

    /**
     * The first element must be a TIMCustomElem. Its data bytes set customType, desc and, for
     * unknown action codes, callEntity.
     */
    public CustomMessage(TIMMessage timMessage) {
        message = timMessage;
        parseData(((TIMCustomElem) timMessage.getElement(0)).getData());
    }


    // 呼叫通知消息
    public CustomMessage(int userAction) {
        // Builds a call-notification payload, e.g. {"UserAction":5} for userAction 5, and tags the
        // element with the ext bytes CallNotification. customType and desc stay unset, so
        // getTypeLabel reports the video label.
        message = new TIMMessage();
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserAction", userAction);
            data = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setExt("CallNotification".getBytes());
        elem.setData(data.getBytes());
        message.addElement(elem);
    }


    /**
     * Stores the raw JSON in desc. Type 1001 marks an audio call and every other type a video
     * call, matching how parseData reads code 1001.
     */
    public CustomMessage(int type, String actionParam) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            int userAction = type;
            jsonObject.put("UserAction", userAction);
            jsonObject.put("ActionParam", actionParam);
            data = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        desc = data;
        message.addElement(elem);
        if(type == 1001){
            customType = CustomType.CALL_AUDIO;
        }else{
            customType = CustomType.CALL_VIDEO;
        }

    }


    public CustomMessage(CustomType type) {

        message = new TIMMessage();

        String data = "";

        // Only TYPING produces a payload: UserAction 14 with the in-progress input status. Any
        // other type leaves data empty, so the element carries zero bytes.
        JSONObject cloudCustomDataJson = new JSONObject();

        try {
            switch (type) {
                case TYPING:
                    cloudCustomDataJson.put("UserAction", typingUserAction);
                    cloudCustomDataJson.put("ActionParam", "EIMAMSG_InputStatus_Ing");
                    data = cloudCustomDataJson.toString();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(TAG, "generate json error");
        }

        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
    }

    //自定义礼物消息
    public CustomMessage(String giftmodlel,String userid,int nums,String id,String name) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gifturl", giftmodlel);
            jsonObject.put("userid", userid);
            jsonObject.put("count", nums);
            jsonObject.put("giftid", id);
            jsonObject.put("name", name);

            JSONObject jsondata = new JSONObject();
            jsondata.put("CustomInfo", jsonObject);
            jsondata.put("UserAction", 800);
            jsondata.put("ActionParam", UserSession.getPersonalInfo().userid);
            data = jsondata.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        desc = data;
        message.addElement(elem);
        customType = CustomType.CUSTOM_GIFT;
    }

    //自定义名片消息
    public CustomMessage(String sex,String author,String consttioonBean,String class_str,String age,String height,String Weight,String Typicalsig,String hisUserid) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sex", sex);
            jsonObject.put("author", author);
            jsonObject.put("url", consttioonBean);
            jsonObject.put("userid", hisUserid);
            jsonObject.put("title", class_str);
            jsonObject.put("age", age);
            jsonObject.put("bhw", height);
            jsonObject.put("height", Weight);
            jsonObject.put("desrc", Typicalsig);

            JSONObject jsondata = new JSONObject();
            jsondata.put("customInfo", jsonObject);
            jsondata.put("UserAction", 801);
            jsondata.put("ActionParam", UserSession.getPersonalInfo().userid);
            data = jsondata.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        desc = data;
        message.addElement(elem);
        customType = CustomType.CUSTOM_CARD;
    }

    public CallEntity getCallEntity() {
        return callEntity;
    }

    private void parseData(byte[] data) {
        // Starts as INVALID, which an ended-typing notice keeps. Any exception, such as bytes that
        // are not JSON or a missing UserAction, sets SYSTEM_TEXT.
        customType = CustomType.INVALID;
        try {

            String result = new String(data, "UTF-8");

            Logger.e(TAG, "data=" + result);
            desc = result;

            JSONObject jsonObject = new JSONObject(result);
            // A payload with an Ext key is classed as a system message without reading UserAction.
            if (jsonObject.has("Ext")) {
                customType = CustomType.SYSTEM_TEXT;
            } else {
                int userAction = jsonObject.getInt("UserAction");
                switch (userAction) {

                    case typingUserAction:
                        customType = CustomType.TYPING;
                        actionParam = jsonObject.getString("ActionParam");
                        // For example, ActionParam EIMAMSG_InputStatus_End turns the message back
                        // to INVALID, while EIMAMSG_InputStatus_Ing keeps TYPING.
                        if (actionParam.equals("EIMAMSG_InputStatus_End")){
                            customType = CustomType.INVALID;
                        }
                        break;

                    // 呼叫消息
                    case 1000:
                        customType = CustomType.CALL_VIDEO;
                        break;

                    case 1001:
                        customType = CustomType.CALL_AUDIO;
                        break;

                    case 800:
                        customType = CustomType.CUSTOM_GIFT;
                        break;
                    case 801:
                        customType = CustomType.CUSTOM_CARD;
                        break;

                    default:
                        // Unrecognised action codes are decoded as a whole CallEntity with Gson.
                        // Its callType then picks audio or video, and the entity is afterwards
                        // returned by getCallEntity.
                        callEntity = gson.fromJson(result, CallEntity.class);
                        if (callEntity.callType == CALL_TYPE_AUDIO) {
                            customType = CustomType.CALL_AUDIO;
                        } else {
                            customType = CustomType.CALL_VIDEO;
                        }
                        Log.i(TAG, "parse type = " + customType);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parse json error");
            customType = CustomType.SYSTEM_TEXT;
        }

    }

    public CustomType getCustomType() {
        return customType;
    }

    public void setCustomType(CustomType customType) {
        this.customType = customType;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public int getCategory() {
        return 1;
    }

    /**
     * Custom messages add nothing to the holder.
     */
    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder holder, Context context) {
    }

    @Override
    public String getTypeLabel() {


        Log.i(TAG, "type = " + customType);
        // A null type maps to the video label. INVALID and TYPING fall through to the generic
        // custom label.
        if (customType == null) {
            return videoChatLabel;
        }

        if (customType == CustomType.CALL_AUDIO) {
            return voiceChatLabel;
        }
        if (customType == CustomType.CALL_VIDEO) {
            return videoChatLabel;
        } else if (customType == CustomType.SYSTEM_TEXT) {
            return systemMessageLabel;
        } else if (customType == CustomType.CUSTOM_GIFT) {
            return giftMessageLabel;
        }else if (customType == CustomType.CUSTOM_CARD) {
            return cardMessageLabel;
        } else {
            return customMessageLabel;
        }
    }

    @Override
    public void save() {
        // Only logs; nothing is stored.
        Log.i("CustomMessage", "save");
    }

    public enum CustomType {
        INVALID,
        TYPING,
        CALL_AUDIO,
        CALL_VIDEO,
        SYSTEM_TEXT,
        CUSTOM_GIFT,
        CUSTOM_CARD,
    }
}
