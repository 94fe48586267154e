/*
 * Holds a user's head photo and nickname, both defaulting to empty strings rather than null.
 */
package unnamed;

public class UserBrief {
    public String headpho = "";
    public String nickname = "";
}
