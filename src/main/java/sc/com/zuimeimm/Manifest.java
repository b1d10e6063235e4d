/*
 * Collects permission name strings as compile-time constants in a nested holder, so callers refer
 * to them by field instead of repeating the literals.
 */
package sc.com.zuimeimm;

public final class Manifest {

    public static final class permission {
        public static final String MESSAGE = "sc.com.zuimeimm.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "sc.com.zuimeimm.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "sc.com.zuimeimm.permission.MIPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE = "sc.com.zuimeimm.permission.JPUSH_MESSAGE";
    }
}
