package unnamed;

/**
 * One call record: who called (userId), the call's id and type, when (time), how many calls it
 * stands for (num) and the caller's info JSON (userInfo). Used for incoming calls in progress
 * (MiChatApplication.conversations), calls put off on some phones (CallQueue) and missed calls
 * (MiChatApplication.callRecords, MissCallAdapter).
 */
public class CallRecord3 {

    private String userId;
    private int callId;
    private int callType;
    private long time;
    private int num;
    private String userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
