/*
 * Converts dp and sp values to pixels using the system display metrics, and reports whether the
 * device's build properties contain a particular version key. The build properties file under the
 * system root directory is read lazily, once, into a shared Properties object guarded by a lock.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Description: 单位转换工具
 */
public class DisplayUtils {
    private static Properties buildProps;

    private static final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    private static final Object propsLock = new Object();

    DisplayUtils() {
    }

    /**
     * Loads on the first call only; if reading fails the empty Properties object is still kept, so
     * later calls return it without retrying and every lookup finds nothing.
     */
    private static Properties loadBuildProps() {
        synchronized (propsLock) {
            if (buildProps == null) {
                buildProps = new Properties();
                try (FileInputStream in = new FileInputStream(buildPropFile)) {
                    buildProps.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buildProps;
    }

    /**
     * @return 当前系统是否为 MIUI 系统
     */
    public static boolean isMiui() {
        // Checks only that the key is present, not its value.
        return loadBuildProps().containsKey("ro.miui.ui.version.name");
    }

    /**
     * Description: 利用系统API将dp单位修改成px像素
     *
     * @param dpVal dp单位的值
     * @return px单位像素值
     */
    public static int dpToPx(int dpVal) {
        // Uses Resources.getSystem() metrics rather than an app context, and the cast truncates: 5
        // dp at density 2.75 is 13.75, returned as 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Description: 利用系统API将sp单位修改成px像素
     *
     * @param spVal sp单位的值
     * @return px单位像素值
     */
    public static int spToPx(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, Resources.getSystem().getDisplayMetrics());
    }
}
