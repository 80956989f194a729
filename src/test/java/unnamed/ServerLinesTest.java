/*
 * Feeds server lines through Rig.frame into the parser wired in Rig, then checks the pane text,
 * the menu shown, the commands sent and stored state. Chat filtering and the 圣频 toggle are
 * covered, along with popup and server-menu buttons, the skill list filling ConfigPanel's choices,
 * a session redirect, and the pane's row layout.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;
import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.Settings;

public class ServerLinesTest extends Rig
{
    @Test
    public void chatAndTextReachThePaneThroughTheFilters() throws Exception
    {
        // Of nine lines only four reach the pane. The chnl:5 line gains 【悄】. Text from { onward is
        // cut. The level, bag, letter, crane and defeat notices are dropped.
        frame("<msg(chnl:3)>张三：大家好\n<msg(chnl:5)>李四：在吗\n<msg(chnl:3)>对手的等级是12级\n"
                + "<msg(chnl:3)>你的包裹看上去快满了,还剩3格\n<msg(chnl:3)>你现在有5封信,按9 1可快速查看\n"
                + "<msg(chnl:3)>仙鹤飞走了\n<msg(chnl:3)>你败了\n<msg(chnl:3)>王五：看{表情...\n<msg(chnl:3)>【圣】赵六：开会");
        assertEquals("张三：大家好\n【悄】李四：在吗\n王五：看\n【圣】赵六：开会\n", Emulator.pane());
        // The first click turns 圣频 off and writes 圣频已经关闭. While it is off, the 【圣】 line is dropped
        // but plain chat still passes. The second click turns it back on.
        click(item("任务", "圣频开关"));
        frame("<msg(chnl:3)>【圣】钱七：散会\n<msg(chnl:3)>孙八：好");
        click(item("任务", "圣频开关"));
        // A <pmg> heal line is not shown as sent. The pane shows 银币加血加精成功 in its place.
        frame("<msg(chnl:3)>【圣】周九：又开会\n<pmg>你走进了铁匠铺\n<pmg>你恢复了100点血和80点蓝，花去20银币");
        String pane = Emulator.pane();
        assertTrue(pane, pane.endsWith("圣频已经关闭\n孙八：好\n圣频已经打开\n【圣】周九：又开会\n你走进了铁匠铺\n银币加血加精成功\n"));
        // a reward line with no digits fails its flush; the next flush goes on without it
        frame("<pmg(chnl:c9)>你得到了经验");
        frame("<msg(chnl:3)>孙八：再见");
        assertTrue(Emulator.pane().endsWith("银币加血加精成功\n孙八：再见\n"));
        assertTrue("chat sends nothing: " + sent, sent.isEmpty());
    }

    @Test
    public void popupButtonsSendTheirCommands() throws Exception
    {
        // Each popup choice is labelled by the text after ] and sends the command between [~ and
        // ].
        frame("<pmg(c:[~y]接受|[~n]拒绝|)>张三邀请你组队");
        assertTrue(Emulator.pane().endsWith("张三邀请你组队\n"));
        Button[] b = menu();
        assertEquals("接受|拒绝|", labels(b));
        click(b[0]);
        click(b[1]);
        assertEquals("[y, n]", sent.toString());
        // Refreshing clears the popup menu before the next popups.
        m.getUiHandler().refresh();
        frame("<pmg(i)(c:[~ok]确定|)>公告：今晚维护");
        assertTrue(Emulator.pane().endsWith("公告：今晚维护\n"));
        // The idle and browser popups show no menu. Across the three later popups, only one
        // command, "c", is sent in total.
        frame("<pmg(c:[~x]确定|)>您已经发呆超过10分钟");
        assertNull(menu());
        frame("<pmg(c:[~x]关闭|)>UCWEB浏览器推荐下载");
        assertNull(menu());
        assertEquals("[y, n, c]", sent.toString());
    }

    @Test
    public void serverMenuButtonsSendMenuAndItemCommands() throws Exception
    {
        // A server menu sends its x: command, a space, then the clicked item's key: "npc 1000
        // sell".
        frame("<menu(x:~npc 1000)>铁匠|[buy]买东西|[sell]卖东西");
        assertEquals("买东西|卖东西|", labels(menu()));
        click(menu()[1]);
        frame("<cache>0st<menu(x:~m5)>物品|[1]武器|[2]辅助");
        assertEquals("武器|辅助|", labels(menu()));
        click(menu()[0]);
        // The team menu gains a 解散队伍 entry that the server did not list.
        frame("<menu(x:~1 4)>队伍|[l]离开队伍");
        assertEquals("离开队伍|解散队伍|", labels(menu()));
        // An item in a menu with (c:...) opens its own choices after a delay, so the test sleeps.
        // 使用 sends "bag 101 u".
        frame("<menu(x:~bag)(c:[d]丢弃|[u]使用)>背包|[101]金创药\030");
        assertEquals("金创药|", labels(menu()));
        click(menu()[0]);
        Thread.sleep(800);
        assertEquals("丢弃|使用|", labels(menu()));
        click(menu()[1]);
        // (g:b) replaces the server items with a built-in menu. Its first entry leads to a submenu
        // whose second item sends "m5 2".
        frame("<menu(g:b)(x:~gold)>快捷|[1]x");
        assertTrue(labels(menu()).startsWith("物品行囊|个人状态|查看任务|"));
        click(menu()[0]);
        Thread.sleep(800);
        assertTrue(labels(menu()).startsWith("武器装备|辅助物品|"));
        click(menu()[1]);
        // The team-full menu is answered with "cnt" and writes 队伍已满！ to the pane.
        frame("<menu(x:~team)>张三的队伍已满,要加入谁?|[1]甲|[2]乙");
        assertEquals("[npc 1000 sell, m5 1, bag 101 u, m5 2, cnt]", sent.toString());
        assertTrue(Emulator.pane().endsWith("队伍已满！\n"));
    }

    @Test
    public void skillListMenuFillsTheConfigChoices() throws Exception
    {
        // Skill names lose their number prefix, the +N and the text after \030, and follow 普通攻击.
        // The line sends nothing.
        frame("<menu(x:~selspl)>您会2项技能|[12]1.横扫 +3\030学会|[13]2.冲锋 +1\030学会");
        assertEquals("[普通攻击, 横扫, 冲锋]", ConfigPanel.getAttackTypes().toString());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void sessionRedirectStoresTheDataAndLogsInAgain() throws Exception
    {
        Mitabex.loginState = 1;
        // A (b) menu with (x:DATA) stores DATA as session data, closes the connection, then
        // disconnects, and drops loginState to -2.
        frame("<menu(b)(x:DATA)>");
        assertEquals("DATA", Emulator.get(Settings.getInstance(), "sessionData"));
        assertEquals("[#closed, #disconnect]", sent.toString());
        assertEquals(-2, Mitabex.loginState);
        assertTrue(Emulator.pane().endsWith("请先配置好登录信息\n"));
    }

    @Test
    public void aPieceMovedWholeToTheNextRowTakesItsOwnWidth() throws Exception
    {
        AbstractMessageView pane = (AbstractMessageView) m.getUiHandler();
        // Room for five x, an emoticon and a pixel less than one more x.
        pane.setWidth(pane.font.measureWidth("xxxxxx") + 16);
        // The eight x move whole to row two, and the emoticon after them no longer fits there.
        assertEquals(3, pane.layoutText("xxxxx{:-)}xxxxxxxx{:-)}", pane.font, 0).size());
    }
}
