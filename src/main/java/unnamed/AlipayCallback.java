package unnamed;

/**
 * Result of an Alipay payment: the text to show the user.
 */
public interface AlipayCallback {

    void onResult(String result);
}
