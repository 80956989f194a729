/*
 * Runs tasks through SessionManager and the 任务 menu, feeding it fight, revive and message events
 * and checking the pane lines and the commands sent. Their widgets' listeners are built with the
 * task and a bare widget. start() must come before any event or menu toggle, because it sets the
 * shared s field.
 */
package unnamed;

import static org.junit.Assert.*;
import java.util.Arrays;
import org.junit.Test;
import cn.mitabex.dst.Mitabex;

/** The tasks run through SessionManager and the 任务 menu; their UI (buildUi) stops at the gated addComponent, so the tests drive the listeners the UI would attach. */
public class TasksTest extends Rig
{
    SessionManager s;

    /**
     * Needs loginState 1. startTask accepts a task only while none is running, then 启动/停止 starts
     * it.
     */
    void start(TaskEntry task) throws Exception
    {
        s = SessionManager.getInstance();
        Mitabex.loginState = 1;
        assertTrue(s.startTask(task));
        fire("任务", "启动/停止");
    }

    @Test
    public void sessionManagerStartsPausesResumesStopsAndForwardsEvents() throws Exception
    {
        BossModeController boss = new BossModeController();
        new BossModeListener(boss, null).onSelectionChanged(0);
        start(boss);
        assertTrue(Emulator.pane().endsWith("刷Boss已启动\n"));
        assertTrue(s.getLink().isConnected());
        // A second task is refused while the boss task runs, and logout is refused with a message.
        assertFalse(s.startTask(new CustomTask()));
        m.toggleLogin();
        assertTrue(Emulator.pane().endsWith("必须先停止当前任务方可注销\n"));
        s.onEndFight();
        s.onRevived();
        // Pausing drops the link, and resuming connects it again.
        fire("任务", "恢复/暂停");
        assertFalse(s.getLink().isConnected());
        s.onEndFight();
        fire("任务", "恢复/暂停");
        assertTrue(s.getLink().isConnected());
        s.onInputRequest("x", "y");
        fire("任务", "启动/停止");
        // After stopping, the manager is idle. A further end-of-fight sends nothing, and 恢复/暂停
        // reports there is no task.
        assertTrue(s.isIdle());
        s.onEndFight();
        fire("任务", "恢复/暂停");
        assertTrue(Emulator.pane().endsWith("刷Boss已暂停\n刷Boss已恢复\n刷Boss已停止\n没有运行中的任务\n"));
        // Across the four end-of-fight events, only two sends occur.
        assertEquals(Arrays.asList("npc 1000 h", "npc 1000 h"), sent);
        m.toggleLogin();
        assertEquals("确定注销吗？", title());
    }

    @Test
    public void bossModesAlternateAndRetryAfterRest() throws Exception
    {
        BossModeController boss = new BossModeController();
        start(boss);
        s.onEndFight();
        s.onEndFight();
        s.onRevived();
        s.onEndFight();
        // Selecting mode 1 while the task runs takes effect for the next fight.
        new BossModeListener(boss, null).onSelectionChanged(1);
        s.onEndFight();
        assertEquals(Arrays.asList("npc 1000 h", "npc 1001 h", "npc 1000 h", "npc 1001 h"), sent);
        fire("任务", "启动/停止");
        fire("任务", "启动/停止");
        s.onEndFight();
        // The tiredness message defers the next attack: nothing is sent within 4 s, and the fifth
        // send arrives within awaitSent's 5 s.
        s.onMessage("你现在很累了，等一会再来战斗吧");
        Thread.sleep(4000);
        assertEquals(4, sent.size());
        awaitSent(5);
        assertEquals(Arrays.asList("npc 1000 h", "npc 1001 h", "npc 1000 h", "npc 1001 h", "npc 1001 h"), sent);
    }

    @Test
    public void autoChatSaysARandomSentenceOnEachCheckedChannel() throws Exception
    {
        AutoChatModule chat = new AutoChatModule();
        start(chat);
        // With no sentence set, the start is refused and the manager stays idle. The next attempt
        // is refused for having no channel.
        assertTrue(s.isIdle());
        Label sentence = new Label(" 你好 ");
        new ListItemBinding(chat, sentence, 2).onAction(0, 0);
        fire("任务", "启动/停止");
        assertTrue(s.isIdle());
        Label interval = new Label("x");
        // The interval "x" is rejected, and the field shows 30. An interval of 1 is then accepted.
        new NumberInputListener(chat, interval).onAction(0, 0);
        assertEquals("30", interval.getText());
        interval.setText("1");
        new NumberInputListener(chat, interval).onAction(0, 0);
        // i is 1 then 3, and the two checked channels give the prefixes 62 and bp.
        for (int i = 1; i < 4; i += 2)
        {
            CheckBox box = new CheckBox();
            box.setListener(new MapUpdater(chat, i, box));
            box.toggle();
        }
        fire("任务", "启动/停止");
        chat.resume();
        assertTrue(Emulator.pane().endsWith("请先设置好语句\n至少选择一个频道\n自动喊话已启动\n"));
        awaitSent(4);
        assertEquals(Arrays.asList("chat 62你好", "chat bp你好", "chat 62你好", "chat bp你好"), sent);
        // Logged out, nothing is sent, and after stopping nothing more goes out.
        Mitabex.loginState = -2;
        Thread.sleep(1200);
        fire("任务", "启动/停止");
        Mitabex.loginState = 1;
        Thread.sleep(1200);
        assertEquals(4, sent.size());
    }

    @Test
    public void customTaskSaysItsLinesThenRotatesCommandsWhenFree() throws Exception
    {
        CustomTask task = new CustomTask();
        // Text is split on | and line breaks, and blank pieces are dropped. The chat lines go out
        // once, then the commands rotate: 5, gj, 9 1, 5.
        WrappedTextArea chat = new WrappedTextArea("chat 18a|\r\nchat 18b", 1024);
        new SetTextListener(task, chat).onAction(null);
        WrappedTextArea cmds = new WrappedTextArea("5| |gj\r\n|9 1", 1024);
        new SetValueListener(task, cmds).onAction(null);
        Label delay = new Label("400");
        new NumberInputListener2(task, delay).onAction(0, 0);
        start(task);
        task.resume();
        awaitSent(6);
        assertEquals(Arrays.asList("chat 18a", "chat 18b", "5", "gj", "9 1", "5"), sent);
        // No command is sent while a fight runs, while logged out or while paused. Resuming brings
        // the seventh send, and stopping ends them.
        UserManager.getInstance().onCombatSetup(new MessageLog());
        Thread.sleep(900);
        assertEquals(6, sent.size());
        UserManager.getInstance().onEndFight();
        Mitabex.loginState = -2;
        Thread.sleep(900);
        assertEquals(6, sent.size());
        fire("任务", "恢复/暂停");
        Mitabex.loginState = 1;
        Thread.sleep(900);
        assertEquals(6, sent.size());
        fire("任务", "恢复/暂停");
        awaitSent(7);
        fire("任务", "启动/停止");
        Thread.sleep(900);
        assertEquals(7, sent.size());
    }
}
