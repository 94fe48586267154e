/*
 * Forwards to StringUtils, so both classes agree on what counts as empty.
 */
package unnamed;

/**
 * Same as StringUtils.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
