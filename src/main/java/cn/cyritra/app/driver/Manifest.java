/*
 * Holds custom permission names as string constants in a nested permission class for use from
 * code.
 */
package cn.cyritra.app.driver;

public final class Manifest {
    public static final class permission {
        public static final String driver="getui.permission.GetuiService.cn.bmkp.app.driver";
        public static final String JPUSH_MESSAGE="cn.cyritra.app.driver.permission.JPUSH_MESSAGE";
    }
}
