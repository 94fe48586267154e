/*
 * Fans incoming IM messages out to java.util.Observable observers. A lazily created singleton
 * registers itself with TIMManager as a message listener. Each message in an incoming batch, or
 * one handed to dispatchMessage, then goes to the observers as its own notification.
 */
package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

public class IMMessageDispatcher extends Observable implements TIMMessageListener {

    private static volatile IMMessageDispatcher instance;

    private IMMessageDispatcher() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static IMMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (IMMessageDispatcher.class) {
                if (instance == null) {
                    instance = new IMMessageDispatcher();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Observable skips notification unless setChanged is called first, and notifyObservers
            // resets the flag, so it must be set again for every message.
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }

    /**
     * 直接把消息发送给所有观察者，不用经过消息监听
     */
    public void dispatchMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
    }

    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        // Clearing the instance makes the next getInstance build a new dispatcher, which registers
        // itself with TIMManager again.
        instance = null;
    }
}
