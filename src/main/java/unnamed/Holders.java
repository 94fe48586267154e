/*
 * Two small value holders: Flag wraps one boolean, and SexAndNickname pairs a sex string with a
 * nickname. Each takes its values in the constructor and returns them through getters without
 * checks, so nulls pass straight through.
 */
package unnamed;

public class Holders {
    public static class Flag {
        boolean enabled;

        public Flag(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class SexAndNickname {
        String sex;
        String nickname;

        public SexAndNickname(String sex, String nickname) {
            this.sex = sex;
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
