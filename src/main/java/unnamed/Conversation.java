/*
 * Abstract base for entries in a conversation list. Subclasses supply the name, icon, summary,
 * unread count, last-message time and click or select handling. This class fixes identity and
 * ordering: two entries are equal when both identify and type match, and compareTo sorts a list
 * newest first.
 */
package unnamed;

import android.content.Context;

import com.tencent.TIMConversationType;

/**
 * 会话基类。
 */
public abstract class Conversation implements Comparable {

    /**
     * 会话对应的id，用于识别会话，可能是发送对端的id，也可能是群id。
     */
    protected String identify;
    /**
     * 会话的类型
     */
    protected TIMConversationType type;
    /**
     * 会话显示的名称
     */
    protected String name;

    /**
     * @return 当前会话名称
     */
    public abstract String getName();

    /**
     * @return 会话图标的资源id
     */
    public abstract int getIconRes();

    /**
     * 显示会话预览内容
     *
     * @return 会话预览
     */
    public abstract String getSummary();

    /**
     * 客户点击之后的处理，比如打开聊天窗口或者其他处理
     *
     * @param context 上下文
     */
    public abstract void onClick(Context context);

    /**
     * @return 红点显示的未读消息数量
     */
    public abstract long getUnreadNum();

    /**
     * @return 获取会话最后一条消息的时间
     */
    public  abstract long getLastTime();

    /**
     * 在当前界面可见
     */
    public abstract void onSelect();


    /**
     * 获取给会话的id
     */
    public String getIdentify() {
        return identify;
    }

    /**
     * 判断2个会话实体是否是同一个，id和type相同表示同一个
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means two different subclasses with the same id and type are still
        // unequal.
        if (o == null || getClass() != o.getClass()) return false;
        Conversation that = (Conversation) o;
        return identify.equals(that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        int result = identify.hashCode();
        // Uses the same two fields that equals checks, so equal entries get equal hashes.
        result = 31 * result + type.hashCode();
        return result;
    }

    /**
     * 实现Comparable接口，用于的会话列表根据最后消息时间排序
     */
    @Override
    public int compareTo(Object o) {
        // A null argument also fails the instanceof test and gets this exception.
        if (!(o instanceof Conversation)) throw new ClassCastException();
        // The other entry's time minus this one's. With this entry at 100 and the other at 200,
        // the difference is 100, so 1 is returned and this entry sorts after the newer one.
        long date = ((Conversation) o).getLastTime() - getLastTime();
        if (date > 0) return 1;
        return date < 0 ? -1 : 0;
    }
}
