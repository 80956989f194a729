/*
 * Keeps session statistics in static fields and turns them into a list of menu buttons. Login
 * times, the login count and experience totals come in through the static setters and adders;
 * buildStats reads them together with the current time.
 */
package unnamed;

import cn.mitabex.dst.TaskScheduler;
import cn.mitabex.dst.TimeUtil;

import java.util.Calendar;
import java.util.Vector;

public final class PlayerStats {
    private static final PlayerStats INSTANCE = new PlayerStats();
    private static Calendar firstLogin = null;
    private static Calendar lastLogin = null;
    private static long heroExp = 0L;
    private static long petExp = 0L;
    private static long rideExp = 0L;
    private static long loginCount = 0L;

    public static Button[] buildStats() {
        Vector menu = new Vector();
        Calendar now = Calendar.getInstance();
        // Login lines appear only once their times are set, and the online time line needs the
        // first login.
        if (firstLogin != null) {
            menu.addElement(new Button("首次登录：" + TaskScheduler.format(firstLogin)));
        }

        if (lastLogin != null) {
            menu.addElement(new Button("上次登录：" + TaskScheduler.format(lastLogin)));
        }

        menu.addElement(new Button("当前时间：" + TaskScheduler.format(now)));
        if (firstLogin != null) {
            // Online time spans first login to now, counted by TimeUtil.countUnits with unit code
            // 12 and formatted by TaskScheduler.
            menu.addElement(new Button("在线时间：" + TaskScheduler.format(TimeUtil.countUnits(12, firstLogin.getTime(), now.getTime()))));
        }

        menu.addElement(new Button("登录次数：" + loginCount));
        menu.addElement(new Button("人物经验：" + heroExp));
        menu.addElement(new Button("宠物经验：" + petExp));
        menu.addElement(new Button("坐骑经验：" + rideExp));
        // copyInto keeps insertion order, so buttons appear in the order added above.
        Button[] stats = new Button[menu.size()];
        menu.copyInto(stats);
        return stats;
    }

    public static void setFirstLogin(Calendar time) {
        // Only the first non-null time is kept; later calls change nothing.
        if (firstLogin == null) {
            firstLogin = time;
        }

    }

    public static void setLastLogin(Calendar time) {
        lastLogin = time;
    }

    public static void addHeroExp(long amount) {
        // Totals change only by what callers pass; negative amounts lower them and overflow is not
        // checked.
        heroExp += amount;
    }

    public static void addPetExp(long amount) {
        petExp += amount;
    }

    public static void addRideExp(long amount) {
        rideExp += amount;
    }

    public static void incrementLogins() {
        ++loginCount;
    }
}
