/*
 * Wraps a single nickname string set in the constructor.
 */
package unnamed;

public class NicknameHolder {
    String nickname;

    public NicknameHolder(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
