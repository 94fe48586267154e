/*
 * Wraps a verification code string that is set in the constructor; the nested Empty class has no
 * members.
 */
package unnamed;

public class VerificationCode {
    public static class Empty {
    }

    private String code;

    public VerificationCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
