/*
 * Drives root-menu entries through Rig's entry and fire helpers and checks what reaches the
 * recording session that Rig installs fresh for each test. Fixed command entries are tried logged
 * out and logged in. Chat and command prompts are reached through the input component that the
 * text box is handed. The exit confirmation, the help menu and page, and a queue flush that races
 * another thread are also covered.
 */
package unnamed;

import static org.junit.Assert.*;
import java.util.Arrays;
import java.util.Vector;
import javax.microedition.lcdui.TextBox;
import org.junit.Test;
import cn.mitabex.dst.Mitabex;

public class MenuItemsTest extends Rig
{
    /**
     * Fires a prompt entry. The native text box is built and handed the entry's input component,
     * then showing it stops at the gate (GameDisplay.initialize never ran): returns the component
     * the OK command would give the text to, after checking the prompt's title.
     */
    Component prompt(String group, String item, String title) throws Exception
    {
        // The canvas is read by reflection. Clearing inputListener first means the value returned
        // at the end can only be the one this fire installed.
        Object screen = Emulator.get(GameDisplay.getInstance(), "gameCanvas");
        Emulator.set(screen, "inputListener", null);
        try
        {
            fire(group, item);
            // Reaching this line means the entry returned normally, so it never tried to show a
            // text box.
            fail(item + ": no prompt");
        }
        catch (NullPointerException gate)
        {
            // Only an NPE thrown directly inside showTextInput counts as the gate; any other NPE
            // fails the test here.
            assertEquals("showTextInput", gate.getStackTrace()[0].getMethodName());
        }
        assertEquals(title, ((TextBox) Emulator.get(screen, "textBox")).getTitle());
        return (Component) Emulator.get(screen, "inputListener");
    }

    @Test
    public void fixedCommandItemsSendOnlyWhileLoggedIn() throws Exception
    {
        // Clearing the pane makes menu() return the root: seven groups, with 退出 at index 6.
        m.getUiHandler().clear();
        assertEquals(7, Emulator.menu().length);
        assertEquals("退出", Emulator.menu()[6].getText());
        String[][] plain = { { "任务", "原地挂机" }, { "任务", "常用设置" }, { "任务", "快捷菜单" }, { "常用", "查看附近" } };
        String[][] auto = { { "活动", "宋江点将" }, { "活动", "离线经验" }, { "增强", "坐骑指令" } };
        // state runs -2 then 1 (step 3), so there is one pass logged out and one logged in.
        for (int state = -2; state <= 1; state += 3)
        {
            Mitabex.loginState = state;
            Mitabex.autoFightOn = false;
            for (String[] e : plain)
                fire(e[0], e[1]);
            assertFalse(Mitabex.autoFightOn);
            for (String[] e : auto)
            {
                // The flag is reset before each entry, so every auto entry must set autoFightOn by
                // itself.
                Mitabex.autoFightOn = false;
                fire(e[0], e[1]);
                assertTrue(e[1], Mitabex.autoFightOn);
            }
            // Logged out, the auto entries still set the flag, but nothing is sent.
            if (state != 1)
                assertTrue(sent.isEmpty());
        }
        // Only the logged-in pass appears: four strings from the plain entries, then three from
        // the auto ones. Each entry sends exactly one string, and a multi-command entry joins its
        // commands with \r\n inside that string.
        assertEquals(Arrays.asList("gj", "cache 0st", "gold", "5", "map move lsp 122\r\nnpc 1000 0",
                "map move lsp 101\r\nnpc 1000 0\r\nleave_exp wap\r\nleave_exp free\r\nleave_exp free",
                "petcmd mount"), sent);
    }

    @Test
    public void chatPromptsSendPrefixAndTextEvenWhileATaskRuns() throws Exception
    {
        // A running boss task does not block chat; startOrStop launches the task queued by
        // startTask.
        Mitabex.loginState = 1;
        SessionManager.getInstance().startTask(new BossModeController());
        SessionManager.getInstance().startOrStop();
        // Each pair is the entry label and the prompt title it must show, which differ only for
        // the first.
        String[][] chats = { { "区域聊天", "同屏聊天" }, { "圣旨广播", "圣旨广播" }, { "本线聊天", "本线聊天" },
                { "队伍聊天", "队伍聊天" }, { "帮派聊天", "帮派聊天" } };
        for (String[] c : chats)
        {
            Component input = prompt("聊天", c[0], c[1]);
            // The whitespace-only text sends nothing. "hi " goes out trimmed, after the channel's
            // prefix.
            input.setText(" \t ");
            input.setText("hi ");
        }
        // Five prompts give five sends, so the blank inputs were dropped. 圣旨广播 and 本线聊天 share the
        // prefix 18.
        assertEquals(Arrays.asList("chat 11hi", "chat 18hi", "chat 18hi", "chat 62hi", "chat bphi"), sent);
    }

    @Test
    public void typedCommandsAreCleanedAndBlankOnesDropped() throws Exception
    {
        Mitabex.loginState = 1;
        Component input = prompt("系统", "命令", "请输入命令");
        // null and whitespace-only input send nothing. The third input is trimmed, and its \r\n
        // becomes two spaces, giving "npc 1000  0".
        input.setText(null);
        input.setText(" \r\n\t");
        input.setText("\tnpc 1000\r\n0 ");
        assertEquals(Arrays.asList("npc 1000  0"), sent);
    }

    @Test
    public void exitConfirmsThenClosesAndOffersThePortal() throws Exception
    {
        // With a null item, entry returns the root 退出 entry itself instead of opening a group.
        fire("退出", null);
        awaitTitle("确定退出吗？");
        Button[] confirm = Emulator.menu();
        assertEquals("取消", confirm[1].getText());
        // Index 0 is the confirming button, since index 1 is 取消.
        confirm[0].onAction(new ActionEvent(confirm[0]));
        // Confirming only closes the connection; no command or disconnect is recorded.
        assertEquals(Arrays.asList("#closed"), sent);
        awaitTitle("访问星河游苑更多精彩？");
        assertEquals("确定", Emulator.menu()[0].getText());
        assertEquals("取消", Emulator.menu()[1].getText());
    }

    @Test
    public void helpOpensItsMenuAndPage() throws Exception
    {
        Button help = entry("系统", "帮助");
        help.onAction(new ActionEvent(help));
        awaitTitle("帮助");
        Button about = Emulator.menu()[0];
        about.onAction(new ActionEvent(about));
        awaitTitle("关于/帮助");
        // The page view shows no menu, and the pane's page field holds the help text itself.
        assertNull(Emulator.menu());
        assertEquals(HelpContent.getInstance().getText(), Emulator.get(m.getUiHandler(), "page"));
    }

    /** A task queued from another thread while a flush takes the queue runs on the next flush. */
    @Test
    public void aTaskQueuedDuringAFlushRunsOnTheNext() throws Exception
    {
        final GameDisplay d = GameDisplay.getInstance();
        final boolean[] ran = { false };
        // invokeAndWait is called from a second thread, so the task goes through the display's
        // queue instead of running inline.
        final Thread queuer = new Thread()
        {
            public void run()
            {
                d.invokeAndWait(new Runnable() { public void run() { ran[0] = true; } });
            }
        };
        // As a daemon, a queuer that never finishes cannot keep the JVM alive after the test.
        queuer.setDaemon(true);
        Object tasks = Emulator.get(d, "pendingTasks");
        Vector q = new Vector()
        {
            // The first element read during the first flush starts the queuer and waits up to 500
            // ms, so the new task is queued while that flush is still under way.
            public Object elementAt(int i)
            {
                // the other thread queues while the first flush takes its task
                if (queuer.getState() == Thread.State.NEW)
                {
                    queuer.start();
                    try { queuer.join(500); } catch (InterruptedException e) { }
                }
                return super.elementAt(i);
            }
        };
        q.addElement(new Runnable() { public void run() { } });
        // The display's queue is swapped by reflection and always restored in the finally block,
        // so later tests see the original queue.
        Emulator.set(d, "pendingTasks", q);
        try
        {
            d.flushQueue();
            // Polls up to 1 s until the task from the other thread appears in the queue.
            for (int i = 0; i < 100 && d.isQueueEmpty(); i++)
                Thread.sleep(10);
            // The second flush must run the late task, which lets the queuer's invokeAndWait
            // return and sets ran[0].
            d.flushQueue();
            queuer.join(1000);
            assertTrue(ran[0]);
        }
        finally
        {
            Emulator.set(d, "pendingTasks", tasks);
        }
    }
}
