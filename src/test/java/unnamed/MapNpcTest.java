/*
 * Drives the map-exit and NPC menus with server frames and clicks, then checks the menu labels and
 * the commands sent. Entries come seven per page with a 下一页 entry. The next page appears only
 * after a delay, which the sleeps wait out.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class MapNpcTest extends Rig
{
    /** An mp line with n exits 出口1.. whose ids are 287.. (hex in the entry). */
    static String mp(int n)
    {
        StringBuffer b = new StringBuffer("<mp>新手村\027|x");
        for (int i = 1; i <= n; i++)
            b.append(",0000").append(Integer.toHexString(0x10000 + 0x100 + 30 + i).substring(1)).append("出口").append(i).append('$');
        return b.append("|0").toString();
    }

    @Test
    public void mapExitsArePagedAndSendMapMove() throws Exception
    {
        frame(mp(9));
        assertEquals("出口1|出口2|出口3|出口4|出口5|出口6|出口7|下一页|", labels(menu()));
        click(menu()[1]);
        click(menu()[7]);
        assertEquals("出口1|", labels(menu()).substring(0, 4));
        Thread.sleep(900);
        assertEquals("出口8|出口9|上一页|", labels(menu()));
        click(menu()[1]);
        // 出口2 on page one is 288; 出口9, at index 1 of page two, is 295.
        assertEquals("[map move 新手村 288, map move 新手村 295]", sent.toString());
    }

    @Test
    public void npcListIsPagedAndClearedByAMapChange() throws Exception
    {
        frame(mp(2));
        Button talk = item("增强", "对话NPC");
        click(talk);
        assertTrue(Emulator.pane().endsWith("该地图没有可对话的NPC\n"));
        StringBuffer f = new StringBuffer();
        for (int i = 1; i <= 8; i++)
            f.append("<r>npc ").append(10 + i).append(":人").append(i).append('\n');
        frame(f.toString());
        click(talk);
        Thread.sleep(400);
        assertEquals("人1|人2|人3|人4|人5|人6|人7|下一页|", labels(menu()));
        click(menu()[2]);
        click(talk);
        Thread.sleep(400);
        click(menu()[7]);
        // Waits past the 500 ms delay before the next NPC page is shown.
        Thread.sleep(900);
        assertEquals("人8|上一页|", labels(menu()));
        click(menu()[0]);
        frame(mp(2));
        click(talk);
        assertTrue(Emulator.pane().endsWith("该地图没有可对话的NPC\n"));
        frame("<r>npc 50:新人");
        click(talk);
        Thread.sleep(400);
        assertEquals("新人|", labels(menu()));
        click(menu()[0]);
        // 人3 is id 13 and 人8 is id 18; the second mp frame emptied the list, so 新人 alone gives 50.
        assertEquals("[npc 13, npc 18, npc 50]", sent.toString());
    }
}
