/*
 * Runs a user-defined chat and command schedule. The timer field is the one shared handle:
 * startTimer makes it only when there are commands and none is running, and stopTimer cancels and
 * clears it. Because of that, pause, resume and stop do not stack timers. The static accessors at
 * the end let the helper tasks and listeners read and change the private state.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.TaskScheduler;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * 自定义任务: on start the chat text goes out once, its '|'-separated parts one delay apart; then
 * the '|'-separated commands are sent in turn, one per delay, until the task stops.
 */
public final class CustomTask extends TaskEntry {
    private String chatText = "";

    private String commandText = "";

    // 毫秒
    private long delay = 3000;

    private Vector queue = new Vector();

    private Vector messages = new Vector();

    private int counter = 0;

    private Timer timer = null;

    public final void start() {
        super.start();
        // Both lists are rebuilt from the current text on each start, so edits made while stopped
        // are picked up.
        queue = split(chatText);
        messages = split(commandText);
        counter = 0;
        if (Mitabex.loginState == 1) {
            for (int i = 0; i < queue.size(); i++) {
                // Chat part i is scheduled at delay*i. With 3000 ms and three parts they go at 0,
                // 3000 and 6000 ms.
                TaskScheduler.schedule(new QueueDrainTask(this, queue), delay * i);
            }
        }
        // The first command waits delay*(parts+1): three chat parts at 3000 ms give 12000 ms, then
        // one every 3000 ms. With no chat parts it waits one delay.
        startTimer(delay * (queue.size() + 1));
    }

    public final void resume() {
        super.resume();
        // After a resume the first command comes one delay later. The counter is not reset here.
        startTimer(delay);
    }

    public final void pause() {
        super.pause();
        stopTimer();
    }

    public final void stop() {
        super.stop();
        stopTimer();
    }

    private void startTimer(long first) {
        // No timer is made when there are no commands, and a running timer is never replaced.
        if (messages.size() > 0 && timer == null) {
            timer = new Timer();
            timer.schedule(new RotatingSendTask(this), first, delay);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Line breaks are dropped: the presets hold commands wrapped across lines ("k\r\r\nill").
     */
    private static Vector split(String text) {
        Vector parts = new Vector();
        StringBuffer part = new StringBuffer();
        // Running one index past the end with a virtual '|' flushes the last part. Example:
        // "a|\r\n b |c" gives "a", "b", "c". Blank parts are skipped, so an empty text gives an
        // empty list.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '|';
            if (c == '|') {
                if (part.toString().trim().length() > 0) {
                    parts.addElement(part.toString().trim());
                }
                part.setLength(0);
            } else if (c != '\r' && c != '\n') {
                part.append(c);
            }
        }
        return parts;
    }

    public final void buildUi(ComponentContainer panel) {
        super.buildUi(panel);
        WrappedTextArea chatArea = new WrappedTextArea(chatText, 1024);
        chatArea.addListener(new SetTextListener(this, chatArea));
        WrappedTextArea commandArea = new WrappedTextArea(commandText, 1024);
        commandArea.addListener(new SetValueListener(this, commandArea));

        ChoiceBox presets = new ChoiceBox(new String[] { "空", "黑风寨左翼", "黑风寨右翼", "黑风寨主寨",
                "开始行侠仗义", "冲锋陷阵", "听学活动", "秘闻一【易】", "秘闻二【难】", "预留" });
        presets.addSelectionListener(new PresetSelector(this, chatArea, commandArea));

        Label delayField = new Label(String.valueOf(delay));
        // NUMERIC is the MIDP TextField constraint that limits the native prompt to digits.
        delayField.setConstraint(TextField.NUMERIC);
        delayField.setInputListener(new NumberInputListener2(this, delayField));

        panel.addComponent(TaskScheduler.labeledRow("预设", presets, 50));
        panel.addComponent(TaskScheduler.labeledRow("喊话", chatArea, 50));
        panel.addComponent(TaskScheduler.labeledRow("指令", commandArea, 50));
        panel.addComponent(TaskScheduler.labeledRow("毫秒", delayField, 50));
    }

    public final String toString() {
        return "自定义任务";
    }

    static void setChatText(CustomTask task, String text) {
        task.chatText = text;
    }

    static void setCommandText(CustomTask task, String text) {
        task.commandText = text;
    }

    static void setDelay(CustomTask task, long millis) {
        task.delay = millis;
    }

    static long getDelay(CustomTask task) {
        return task.delay;
    }

    static void setQueue(CustomTask task, Vector rest) {
        task.queue = rest;
    }

    static Vector getMessages(CustomTask task) {
        return task.messages;
    }

    static int getCounter(CustomTask task) {
        return task.counter;
    }

    static void setCounter(CustomTask task, int value) {
        task.counter = value;
    }
}
