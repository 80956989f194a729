/*
 * Checks that reward lines are counted into the stats page, and that Decimal's arithmetic leaves
 * the values it was given unchanged.
 */
package unnamed;

import static org.junit.Assert.*;
import java.util.Calendar;
import org.junit.Test;

public class StatsTest extends Rig
{
    @Test
    public void rewardLinesAreCountedIntoTheStatsPage() throws Exception
    {
        Calendar start = Calendar.getInstance();
        // A start 125 min 30 s ago shows as 2小时5分钟; the seconds are dropped.
        start.setTime(new java.util.Date(System.currentTimeMillis() - 125 * 60000L - 30000L));
        PlayerStats.setFirstLogin(start);
        frame("<log_suc>ok");
        frame("<pmg(chnl:c9)>你得到1200点经验，你的宠物得到300点经验，你的坐骑得到50点经验\n"
                + "<pmg(chnl:c9)>故事王奖励你100点经验");
        // The 实战 and 实验 lines stay out of the pane but still count. 人物经验 33240 is 1200 + 40 +
        // 32000. The pet gets 300, and the mount keeps the 50 from the first line.
        frame("<pmg(chnl:c9)>你的实战经验提高40点");
        frame("<pmg(chnl:c9)>你的实验提高32000点经验");
        frame("<pmg(chnl:c9)>你的坐骑得到70点经验");
        String pane = Emulator.pane();
        assertTrue(pane, pane.endsWith("登录成功\n你得到1200点经验，你的宠物得到300点经验，你的坐骑得到50点经验\n"
                + "故事王奖励你100点经验\n你的坐骑得到70点经验\n"));
        click(item("系统", "统计"));
        Thread.sleep(500);
        String stats = labels(menu());
        assertTrue(stats, stats.endsWith("在线时间：2小时5分钟|登录次数：1|人物经验：33240|宠物经验：300|坐骑经验：50|"));
    }

    @Test
    public void multiplyLeavesItsOperandsWhole()
    {
        Decimal degree = new Decimal(1);
        String radian = Decimal.toRadians(degree).toString();
        // Converting 180 in between must not change the result for 1, so toRadians shares no
        // altered state.
        Decimal.toRadians(new Decimal(180));
        assertEquals(radian, Decimal.toRadians(degree).toString());
        Decimal pi = new Decimal(3141592653589793238L, -18L);
        // pi prints its original digits afterwards, so multiplyBy(4) leaves the receiver as it
        // was.
        pi.multiplyBy(4);
        assertEquals("3.141592653589793238", pi.toString());
    }
}
