// Stand-in for the printer's SDK service (not part of the app): the permission strings it uses.
package standin;

import java.lang.reflect.Field;

/**
 * The broadcast permissions of the SDK service, read off the app's own constants (the app sends
 * requests with them and registers its event receivers with them). Robolectric delivers a
 * broadcast to a registered receiver only when the two permission strings are equal, so the
 * stand-in registers for requests with exactly these and sends events with exactly these.
 */
public final class Permissions {

    private static final String SOURCE =
            "jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver";

    /** Requests: power mode, shutdown, sysconfig, auth get/lock, API version. */
    public static final String APP_CMD = read("SDK_SERVICE_SEND_CMD_PERMISSION");
    /** Events: power mode, offline, panel state, sysconfig, controller reboot. */
    public static final String APP_EVENT = read("SDK_SERVICE_RECEIVE_PERMISSION");
    /** Requests: foreground app, event subscriptions, auth detail/login screen/one-shot. */
    public static final String PRIVATE_APP_CMD = read("PRIVATE_SEND_CMD_PERMISSION");
    /** Events: tray, connect state, foreground result, config change, reset setting/timer. */
    public static final String PRIVATE_APP_EVENT = read("PRIVATE_RECEIVE_PERMISSION");

    private Permissions() {
    }

    private static String read(String name) {
        try {
            Field f = Class.forName(SOURCE).getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + SOURCE + "." + name, e);
        }
    }
}
