package unnamed;

/**
 * Called once by Mitabex.startMainFlow after the task managers start. Settings and UserManager
 * are created on first use and the theme is loaded right after, so nothing is left to do here.
 */
public final class Bootstrap {
    public static void run() {
    }
}
