package unnamed;

import cn.mitabex.dst.TaskScheduler;

import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * Runs a chat task that, once started, drives a Timer with an AutoChatTask built on this module at
 * a fixed interval in seconds. Sentences and channel switches are edited through the rows that
 * buildUi adds, each bound by index to one slot here. startTimer refuses to run unless at least
 * one sentence is non-empty and at least one channel is enabled; start, stop, pause and resume all
 * go through startTimer and stopTimer. The package-level static accessors give the helper
 * listeners and the timer task access to the private random source, channel map and interval.
 */
public final class AutoChatModule extends TaskEntry implements GameListener {
    /**
     * Order matters: the index of each channel here is the index that the matching checkbox's
     * MapUpdater is given.
     */
    protected Vector channels = new Vector();

    private Timer timer = null;

    /**
     * Five empty slots by default; the sentence inputs are bound to these slots by position, so
     * the count here sets how many rows buildUi shows.
     */
    protected Vector sentences = new Vector();

    // 定时窗口；默认30秒
    private int intervalSeconds = 30;

    private boolean running = false;

    private long lastSendTime = 0;

    // 频道 -> 是否启用
    private Hashtable channelEnabled = new Hashtable();

    private Random random = new Random();

    public AutoChatModule() {
        channels.addElement(ChannelSource.BROADCAST);
        channels.addElement(ChannelSource.TEAM);
        channels.addElement(ChannelSource.SHOUT);
        channels.addElement(ChannelSource.GUILD);

        // 默认5个聊天用语
        sentences.addElement("");
        sentences.addElement("");
        sentences.addElement("");
        sentences.addElement("");
        sentences.addElement("");

        // Every channel starts disabled, keyed by the channel object itself, so startTimer refuses
        // until a checkbox turns one on.
        for (int ci = 0; ci < channels.size(); ci++) {
            channelEnabled.put(channels.elementAt(ci), new Boolean(false));
        }
    }

    /**
     * Returns early while a timer exists, so calling start and then resume cannot schedule a
     * second task.
     */
    private void startTimer() {
        if (timer != null) {
            return;
        }
        // 检测聊天用语
        boolean found = false;
        // Only one non-empty sentence is needed to pass; empty slots are allowed alongside it.
        for (int si = 0; si < sentences.size(); si++) {
            String str = sentences.elementAt(si).toString();
            if (str.length() > 0) {
                found = true;
                break;
            }
        }
        if (!found) {
            mitabex.showStatus("请先设置好语句");
            return;
        }

        // 检测频道
        found = false;
        for (int ci = 0; ci < channels.size(); ci++) {
            Boolean enabled;
            // Every channel has an entry from the constructor, so the lookup does not return null
            // for the channels in the list.
            if ((enabled = (Boolean) channelEnabled.get(channels.elementAt(ci))).booleanValue()) {
                found = true;
                break;
            }
        }
        if (!found) {
            mitabex.showStatus("至少选择一个频道");
            return;
        }

        // The first run comes after one second, then every intervalSeconds seconds, for example 30
        // gives 30000 ms. The interval is read only here, so a new value takes effect on the next
        // start or resume.
        timer = new Timer();
        timer.schedule(new AutoChatTask(this), 1000, 1000 * intervalSeconds);
    }

    public final void stop() {
        super.stop();
        stopTimer();
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared to let startTimer build a
     * fresh one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void start() {
        super.start();
        startTimer();
        // A refused start (no sentence or no channel) leaves the task stopped.
        if (timer == null) {
            super.stop();
        }
    }

    /**
     * Unlike start, a refused startTimer here leaves the resumed state in place.
     */
    public final void resume() {
        super.resume();
        startTimer();
    }

    public final void pause() {
        super.pause();
        stopTimer();
    }

    /**
     * Each row is labelled by its 1-based position, for example slot 0 shows as "语句1", and its
     * ListItemBinding keeps the 0-based index.
     */
    private void addSentenceInputs(ComponentContainer panel) {
        for (int si = 0; si < sentences.size(); si++) {
            LabelWidget label = new LabelWidget(this, (String) sentences.elementAt(si));
            label.setInputListener(new ListItemBinding(this, label, si));

            panel.addComponent(TaskScheduler.labeledRow("语句" + (si + 1), label, 50));
        }
    }

    /**
     * Rows are added in this order: sentences, one checkbox per channel, then the interval field
     * last, even though it is built first.
     */
    public final void buildUi(ComponentContainer panel) {
        super.buildUi(panel);

        Label freqTF = new Label(intervalSeconds + "");
        freqTF.setConstraint(TextField.NUMERIC);
        freqTF.setInputListener(new NumberInputListener(this, freqTF));

        addSentenceInputs(panel);

        for (int ci = 0; ci < channels.size(); ci++) {
            CheckBox checkbox = new CheckBox();
            // The channel name must be at least two characters long, or substring throws.
            checkbox.setListener(new MapUpdater(this, ci, checkbox));

            // 只显示前两个字
            panel.addComponent(TaskScheduler.labeledRow(channels.elementAt(ci).toString().substring(0, 2), checkbox, 50));
        }

        panel.addComponent(TaskScheduler.labeledRow("间隔", freqTF, 50));
    }

    public final String toString() {
        return "自动喊话";
    }

    /**
     * These package-level accessors expose private state to the helper classes, which hold only a
     * reference to this module.
     */
    static Random getRandom(AutoChatModule auto) {
        return auto.random;
    }

    static Hashtable getChannelEnabled(AutoChatModule auto) {
        return auto.channelEnabled;
    }

    static void setIntervalSeconds(AutoChatModule auto, int secs) {
        auto.intervalSeconds = secs;
    }

    static int getIntervalSeconds(AutoChatModule auto) {
        return auto.intervalSeconds;
    }
}
