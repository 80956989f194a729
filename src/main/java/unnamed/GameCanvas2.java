/*
 * Decrypts a bundled resource into a table of 20 strings and a splash image, shows that image
 * full-screen on its own thread, and then hands control to the Mitabex MIDlet; instances made with
 * the Vector constructor instead queue "<label>value" server lines and route them to GameListener
 * callbacks. In the splash path the constructor loads and decrypts, start2 launches run, paint
 * decodes one table entry per call while the splash is up, and run ends by raising the static
 * startCount and calling finishGame. In the routing path receiveServerLine parses and queues
 * lines, and flushMessages classifies the whole batch as combat setup, battle state or neither,
 * takes experience totals out, dispatches each remaining line by its label and clears the queue.
 * The static startCount gates nowMillis, getResource, currentDisplayable and the splash drawing,
 * while the SHA-1 and RC4 routines share instance fields, so each digest needs shaReset before
 * shaUpdate and shaFinish.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.ServerLink;
import cn.mitabex.dst.TaskScheduler;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas2 extends Canvas implements Runnable {

    /**
     * Splash constructor: 64 ms per frame and a 2048 ms budget, so run draws 32 counted frames. It
     * resets the static elapsed counter, which the verify methods subtract, and stores the static
     * midlet that currentDisplayable and finishGame read. The mode argument is not read, and the
     * listener and message queues stay null on this path.
     */
    public GameCanvas2(MIDlet owner, int mode) {
        frameDelay = 64;
        runLimit = 2048L;
        elapsed = 0L;
        midlet = owner;
        // Must come after midlet is assigned, because any failure inside loadResources ends in
        // midlet.notifyDestroyed().
        loadResources();
        setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
        return;
    }

    public void run() {
        // elapsed advances by exactly frameDelay for each shown frame, not by wall time, so the
        // loop runs 2048 / 64 = 32 shown frames however long each one really takes; while the
        // canvas is hidden nothing is added and the loop keeps polling isShown.
        while (elapsed < runLimit)
            if (isShown()) {
                long frameStart = System.currentTimeMillis();
                tick();
                repaint();
                serviceRepaints();
                // The measured time covers tick, repaint and serviceRepaints, and the sleep pads
                // the frame up to 64 ms; a frame that already took 64 ms or more skips the sleep
                // but still counts as 64.
                int frameTime = (int)(System.currentTimeMillis() - frameStart);
                if (frameTime < frameDelay) {
                    try {
                        Thread.sleep(frameDelay - frameTime);
                    }
                    catch (Exception ignored) { }
                    elapsed += frameDelay;
                } else {
                    elapsed += frameDelay;
                }
            }
        // Raises the static startCount from 0 to 1, which stops paint drawing the splash and lets
        // nowMillis, getResource and currentDisplayable return real values for every caller from
        // then on.
        incrementStart();
        try {
            // finishGame casts midlet to Mitabex, so another MIDlet type throws here, and that
            // exception is swallowed.
            finishGame();
        }
        catch (Exception ignored) { }
        return;
    }

    /**
     * Starts run on a new thread; the constructor only loads resources and shows the canvas, so
     * without this call the splash is never animated and finishGame is never reached.
     */
    public void start2() {
        new Thread(this).start();
        return;
    }

    /**
     * Draws only while startCount is below 1: a black full-screen fill with the splash centred on
     * it. Once the start counter has risen, paint draws nothing.
     */
    public void paint(Graphics g) {
        if (startCount < 1) {
            // Each paint call decodes the next stringTable entry in place, so the 20 entries
            // filled by loadResources become readable one per frame; with one paint per counted
            // frame, all 20 are done well within the 32 frames of the splash.
            if (decodedCount < stringTable.length) {
                stringTable[decodedCount] = decodeString(stringTable[decodedCount]);
                decodedCount++;
            }
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            // Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, so the image's centre sits at the
            // canvas centre. The check skips drawing when the image was not created.
            if (splash != null)
                g.drawImage(splash, getWidth() / 2, getHeight() / 2, 3);
            return;
        }
    }

    /**
     * Router constructor: sets up the message queue and takes the given Vector as the listener
     * list by reference, so listeners added later through addListener also appear in the caller's
     * Vector. A null argument keeps a fresh empty list. No resources are loaded on this path.
     */
    public GameCanvas2(Vector vector) {
        listeners = new Vector();
        pendingMessages = new Vector();
        if (vector != null) {
            listeners = vector;
        }
    }

    public final void flushMessages() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i);
        }
        try {
            // Any pending value starting with "combat" chooses full combat setup; only when none
            // does is the batch tested as an update to a running battle.
            boolean inCombat = false;
            for (int i = 0; i < pendingMessages.size(); i++) {
                LabeledText message = (LabeledText) pendingMessages.elementAt(i);
                if (message.value.startsWith("combat")) {
                    inCombat = true;
                    break;
                }
            }
            // Combat setup and battle state are exclusive for one batch. readCombatSetup also
            // deletes "auto" lines from the queue, so they do not reach dispatchCommand below.
            if (inCombat) {
                readCombatSetup();
            } else if (shouldStartBattle(pendingMessages)) {
                sendBattleState();
            }
            // Runs before per-line dispatch because it deletes the experience lines it fully
            // handles; the remaining lines are dispatched in their queue order.
            parseRewards(pendingMessages);
            for (int i = 0; i < pendingMessages.size(); i++) {
                LabeledText message = (LabeledText) pendingMessages.elementAt(i);
                dispatchCommand(message.label, message.value);
            }

            // Cleared only after every line has been dispatched; a line queued by a listener
            // callback during this flush is cleared with the rest.
            pendingMessages.removeAllElements();
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed batch is dropped too, so the next flush does not handle it again.
            pendingMessages.removeAllElements();
        } finally {
            // Runs after success and after a failed batch alike, so listeners always hear that a
            // flush ended; an exception thrown by onFlushComplete leaves this method.
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener)listeners.elementAt(i);
                listener.onFlushComplete();
            }

        }
    }

    /**
     * Builds a MessageLog from the queued combat lines: fighters from "person" lines, skill, pet
     * and item options from lines split on '|', an auto-mode flag, and embedded "act" messages
     * that are sent on at once. Listeners get the auto flag first and then the finished log.
     */
    private void readCombatSetup() {
        MessageLog combat = new MessageLog();
        CharacterStats leader = null;
        Boolean autoMode = null;
        // the first pending line is the combat marker itself
        for (int i = 1; i < pendingMessages.size(); i++) {
            LabeledText message = (LabeledText) pendingMessages.elementAt(i);
            String text = message.value;
            if (text.startsWith("person")) {
                CharacterStats fighter = new CharacterStats();
                // The three characters after "person" and one separator give the side: "person 012
                // ..." yields 12 and an ally, "person 105 ..." yields 105 and an enemy.
                int position = Integer.parseInt(text.substring(7, 10));
                // The comma fields are: name (the text after the last space in field 0), id, hp%,
                // energy% and the index that "lm" lines and combat targets refer to.
                String parts[] = TaskScheduler.split(text, ",");
                int id = Integer.parseInt(parts[1]);
                parts[0] = parts[0].trim();
                // The name is taken after the last space of the trimmed first field. A leading ':'
                // is dropped from the stored name but still counts in the test below, which reads
                // the unstripped name.
                String name = parts[0].substring(parts[0].lastIndexOf(' ') + 1);
                fighter.setName(name.charAt(0) == ':' ? name.substring(1) : name);
                fighter.setHp(Integer.parseInt(parts[2]));
                fighter.setEnergy(Integer.parseInt(parts[3]));
                fighter.setIndex(Integer.parseInt(parts[4]));
                // these ids and name markers are attached to the last main fighter
                if (id < 10000 && id != 48
                        && (id < 80 || id > 87)
                        && (id < 3000 || id > 3004) && id != 1171
                        && id != 1051 && id != 1420 && id != 1212
                        && name.charAt(0) != '0' && name.charAt(0) != ':' || leader == null) {
                    // && binds tighter than ||, so whenever leader is still null the fighter
                    // becomes leader. The first person line always becomes leader, so setNext
                    // never runs on null.
                    leader = fighter;
                    // Only leaders go into the log, allies below 100 and enemies at 100 or more;
                    // any fighter that fails the id and name test is chained to the most recent
                    // leader instead, so the order of "person" lines decides who owns whom.
                    if (position < 100)
                        combat.addAlly(fighter);
                    else if (position >= 100)
                        combat.addEnemy(fighter);
                } else {
                    leader.setNext(fighter);
                }
            } else if (text.startsWith("skill")) {
                // Field 0 is the "skill" tag itself, so entries start at 1; the "pets" and "item"
                // branches below use the same layout.
                String entries[] = TaskScheduler.split(text, "|");
                for (int j = 1; j < entries.length; j++)
                    combat.addSkill(fillOption(new SkillOption(), entries[j]));
            } else if (text.startsWith("pets")) {
                String entries[] = TaskScheduler.split(text, "|");
                for (int j = 1; j < entries.length; j++)
                    combat.addPetSkill(fillOption(new PetsLabel(), entries[j]));
            } else if (text.startsWith("item")) {
                String entries[] = TaskScheduler.split(text, "|");
                for (int j = 1; j < entries.length; j++)
                    combat.addItem(fillOption(new ItemLabel(), entries[j]));
            } else if (text.startsWith("auto")) {
                // The flag is the character at index 5, after "auto" and one separator: "auto 1"
                // means on. Removing the line and stepping i back keeps the loop on the element
                // that slid into this slot.
                autoMode = new Boolean(text.charAt(5) == '1');
                pendingMessages.removeElementAt(i--);
            } else if (text.startsWith("act")) {
                int comma;
                LabeledText inner;
                // Text after the first comma is parsed as its own "<label>value" line; "msg"
                // labels go to the message path, "pmg" labels to the text path, others are
                // ignored. The outer "act" line stays queued and is dispatched later under its own
                // label.
                if ((comma = text.indexOf(',')) != -1 && (inner = parseLine(text.substring(comma + 1))) != null) {
                    if (inner.label.startsWith("msg"))
                        dispatchMessage(inner.value);
                    else if (inner.label.startsWith("pmg"))
                        notifyText(inner.value);
                }
            }
        }
        // The mode is reported only when an "auto" line was present; a batch without one leaves
        // the listeners' current mode untouched.
        if (autoMode != null)
            notifyAutoMode(autoMode.booleanValue());
        notifyTeam(combat);
    }

    /**
     * Fills a menu option from one '|' entry. A last character of '0', '1' or '3' sets that mode;
     * any other leaves the mode as it was. The label comes from extractSkillName and the number
     * from the first "[...]" pair. Example: "[12]Name\0301" gives mode 1, label "Name", number 12.
     * A non-numeric bracket makes parseInt throw, which drops the whole batch in flushMessages.
     */
    private static ChatChannel fillOption(ChatChannel option, String entry) {
        switch (entry.charAt(entry.length() - 1)) {
            case '0':
                option.setMode(0);
                break;
            case '1':
                option.setMode(1);
                break;
            case '3':
                option.setMode(3);
                break;
            default:
                break;
        }
        option.setLabel(extractSkillName(entry));
        int open = entry.indexOf('[');
        // If there is no '[', open is -1 and indexOf treats the negative start as 0; the check
        // below still skips the number in that case.
        int close = entry.indexOf(']', open);
        if (open != -1 && close != -1)
            option.setPrefixNumber(Integer.parseInt(entry.substring(open + 1, close)));
        return option;
    }

    /**
     * Reads experience notices, which only come on the "pmg(chnl:c9)" label, contain "经验" and lack
     * "故事王". The fixed 32000 line and the combat-experience line are removed from the queue; the
     * others stay and are dispatched as ordinary text afterwards.
     */
    private void parseRewards(Vector vector) {
        int playerExp = 0;
        int petExp = 0;
        int mountExp = 0;
        for (int i = 0; i < vector.size(); i++) {
            LabeledText message = (LabeledText) vector.elementAt(i);
            if (!"pmg(chnl:c9)".equals(message.label) || message.value.indexOf("故事王") != -1 || message.value.indexOf("经验") == -1)
                continue;
            // This fixed line adds to the running player total, but a later line that matches
            // "你得到" assigns its own value to playerExp and replaces that total.
            if (message.value.startsWith("你的实验提高32000点")) {
                playerExp += 32000;
                vector.removeElementAt(i--);
                continue;
            }
            int end = 0;
            int pos;
            // The marker is 8 characters long, so the number runs from pos + 8 up to the next "点":
            // "你的实战经验提高150点" yields 150. It goes to listeners at once as onExperience(150, 0, 0)
            // rather than into the batch totals.
            if ((pos = message.value.indexOf("你的实战经验提高")) != -1 && (end = message.value.indexOf("点", pos)) != -1) {
                int combatExp = Integer.parseInt(message.value.substring(pos + 8, end));
                vector.removeElementAt(i--);
                for (int j = 0; j < listeners.size(); j++) {
                    GameListener listener = (GameListener)listeners.elementAt(j);
                    listener.onExperience(combatExp, 0, 0);
                }

                continue;
            }
            String rest = message.value;
            for (int skip = 2; (pos = rest.indexOf("经验")) != -1; rest = rest.substring(pos + skip)) {
                for (; pos - 1 >= 0 && (rest.charAt(pos - 1) < '0' || rest.charAt(pos - 1) > '9'); skip++)
                    pos--;

                int digitStart = -1;
                for (int k = pos - 1; k >= 0 && rest.charAt(k) >= '0' && rest.charAt(k) <= '9'; k--)
                    digitStart = k;

                if (digitStart != -1 && digitStart < pos)
                    Integer.parseInt(rest.substring(digitStart, pos));
                if (pos + skip >= rest.length())
                    break;
            }

            // Skips the 3-character marker, then any non-digits, then reads one run of digits:
            // "你得到 250 点" yields 250. When no digit follows, the empty substring makes parseInt
            // throw and flushMessages drops the whole batch. The pet and mount branches below work
            // the same way with a 6-character marker.
            if ((pos = message.value.indexOf("你得到")) != -1) {
                for (pos += 3; pos < message.value.length() && (message.value.charAt(pos) < '0' || message.value.charAt(pos) > '9'); pos++);
                int digitEnd;
                for (digitEnd = pos; digitEnd < message.value.length() && message.value.charAt(digitEnd) >= '0' && message.value.charAt(digitEnd) <= '9'; digitEnd++);
                playerExp = Integer.parseInt(message.value.substring(pos, digitEnd));
            }
            if ((pos = message.value.indexOf("你的宠物得到")) != -1) {
                for (pos += 6; pos < message.value.length() && (message.value.charAt(pos) < '0' || message.value.charAt(pos) > '9'); pos++);
                int digitEnd;
                for (digitEnd = pos; digitEnd < message.value.length() && message.value.charAt(digitEnd) >= '0' && message.value.charAt(digitEnd) <= '9'; digitEnd++);
                petExp = Integer.parseInt(message.value.substring(pos, digitEnd));
            }
            if ((pos = message.value.indexOf("你的坐骑得到")) != -1) {
                for (pos += 6; pos < message.value.length() && (message.value.charAt(pos) < '0' || message.value.charAt(pos) > '9'); pos++);
                int digitEnd;
                for (digitEnd = pos; digitEnd < message.value.length() && message.value.charAt(digitEnd) >= '0' && message.value.charAt(digitEnd) <= '9'; digitEnd++);
                mountExp = Integer.parseInt(message.value.substring(pos, digitEnd));
            }
        }

        // Listeners hear one combined onExperience per flush, and only when the player or pet
        // amount is positive; a batch whose only gain is mount experience produces no call.
        if (playerExp > 0 || petExp > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener)listeners.elementAt(i);
                listener.onExperience(playerExp, petExp, mountExp);
            }

        }
    }

    /**
     * Collects one battle update from the whole batch: the last "auto" flag, a ListState for each
     * "lm" line, whether any line equals "endfight", and the first two fields of the "actb" lines
     * joined into one string, each followed by a comma.
     */
    private void sendBattleState() {
        String text = "";
        Vector states = new Vector();
        Boolean autoMode = null;
        boolean ended = false;
        String actions = "";
        for (int i = 0; i < pendingMessages.size(); i++) {
            LabeledText message = (LabeledText) pendingMessages.elementAt(i);
            text = message.value;
            // Once an "endfight" line is seen the flag stays set for the rest of the batch,
            // whatever lines follow it.
            ended = ended || "endfight".equals(text);
            if (text.startsWith("auto")) {
                // Unlike readCombatSetup, which reads index 5, this takes the flag from the last
                // character of the line, so "auto 1" and "auto1" both mean on.
                char last = text.charAt(text.length() - 1);
                autoMode = new Boolean(last == '1');
                continue;
            }
            if (text.startsWith("lm")) {
                // After the 3-character "lm " prefix come selected, scroll and count: "lm 2,0,5"
                // gives a state with selected 2, scroll 0 and count 5.
                String parts[] = TaskScheduler.split(text.substring(3), ",");
                ListState state;
                (state = new ListState()).setSelected(Integer.parseInt(parts[0]));
                state.setScroll(Integer.parseInt(parts[1]));
                state.setCount(Integer.parseInt(parts[2]));
                states.addElement(state);
                continue;
            }
            if (text.startsWith("actb")) {
                String parts[] = TaskScheduler.split(text, ",");
                if (parts.length >= 2) {
                    int cut;
                    // The second field is cut at the first character with code 21; two lines
                    // "actb,x" and "actb,y" build "x,y,".
                    if ((cut = parts[1].indexOf(21)) != -1)
                        parts[1] = parts[1].substring(0, cut);
                    actions = (new StringBuffer(String.valueOf(actions))).append(parts[1]).append(',').toString();
                }
            }
        }

        if (autoMode != null)
            notifyAutoMode(autoMode.booleanValue());
        // An empty action string is sent as null, so listeners can tell "no actions" from an empty
        // list.
        notifyBattle(states, autoMode, ended, actions.length() == 0 ? null : actions);
    }

    private void notifyBattle(Vector states, Boolean autoMode, boolean ended, String actions) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onBattleState(states, autoMode, ended, actions);
        }
    }

    /**
     * True as soon as any value begins "lm "; otherwise true only when the batch has at least one
     * "act" line (including "actb") and every "act0" line contains "闪躲". Example: act0 with that
     * text plus act1 gives true, a single act0 without it gives false, and no act lines gives
     * false.
     */
    private static boolean shouldStartBattle(Vector vector) {
        boolean onlyDodges = true;
        boolean hasAction = false;
        for (int i = 0; i < vector.size(); i++) {
            LabeledText message = (LabeledText) vector.elementAt(i);
            String text = message.value;
            if (text.indexOf("lm ") == 0)
                return true;
            if (text.startsWith("act"))
                hasAction = true;
            if (text.startsWith("act0") && text.indexOf("闪躲") == -1)
                onlyDodges = false;
        }

        if (onlyDodges) {
            if (hasAction)
                return true;
            else
                return false;
        } else
            return false;
    }

    private void notifyTeam(MessageLog log) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener)listeners.elementAt(i);
            listener.onCombatSetup(log);
        }

    }

    /**
     * Returns the text between the first ']' and the last code-030 character, or the whole string
     * if either is missing: "[12]Name\0301" gives "Name". If the code-030 character comes before
     * the ']', substring throws.
     */
    private static String extractSkillName(String s) {
        int start = s.indexOf(']');
        int end = s.lastIndexOf('\030');
        if (start != -1 && end != -1)
            return s.substring(start + 1, end);
        else
            return s;
    }

    /**
     * Entry point for raw server lines; nothing is dispatched here, lines only wait in the queue
     * for flushMessages. Null is ignored.
     */
    public final void receiveServerLine(String s) {
        if (s == null) {
            return;
        }
        // The prefix is 4 characters including its space. Every line starting with it returns
        // without being queued, whether or not the rest parses as a number.
        if (s.startsWith("找不到 ")) {
            String rest = s.substring(4);
            try {
                Integer.parseInt(rest);
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.elementAt(i);
                }

                return;
            } catch (Exception ignored) {
                return;
            }
        }
        LabeledText message;
        // Lines without a "<label>" part are dropped silently.
        if ((message = parseLine(s)) == null)
            return;
        pendingMessages.addElement(message);
    }

    /**
     * Splits on the first '<' and the first '>': "xx<msg>hi" gives label "msg" and value "hi", and
     * anything before '<' is discarded. If the first '>' comes before the first '<', the line is
     * rejected even when a later pair exists. Only the value goes through cleanText; the label
     * keeps every control character.
     */
    private LabeledText parseLine(String s) {
        int open = s.indexOf('<');
        int close = s.indexOf('>');
        if (open != -1 && close != -1 && open < close) {
            String label = s.substring(open + 1, close);
            String value = s.substring(close + 1);
            value = cleanText(value);
            return new LabeledText(label, value);
        } else {
            return null;
        }
    }

    /**
     * Routes one queued line through an ordered chain of label tests where the first match wins,
     * so moving a branch changes which handler sees a label. Listener callbacks run in list order
     * for each branch.
     */
    private void dispatchCommand(String label, String text) {
        if ("a".equals(label) && text.indexOf("你感到眼前一黑，接着就什么都不知道了") != -1) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onDefeated();
            }

        } else if ("a".equals(label) && text.indexOf("慢慢地你终于又有了知觉") != -1) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onRevived();
            }

        } else if ("mp".equals(label)) {
            String parts[] = TaskScheduler.split(text, "|");
            // A map line needs at least three '|' fields; the map name is the part of field 0
            // before the code-027 character, and the map is skipped when that character is
            // missing.
            if (parts.length <= 2)
                return;
            if (parts.length == 3 && parts[0].indexOf('\026') != -1) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.elementAt(i);
                    Integer.parseInt(parts[1]);
                }
                return;
            }
            if (parts[parts.length - 3].indexOf('\026') != -1) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.elementAt(i);
                    Integer.parseInt(parts[parts.length - 2]);
                }
            }
            int nameEnd;
            if ((nameEnd = parts[0].indexOf('\027')) == -1)
                return;
            String mapName = parts[0].substring(0, nameEnd);
            String entries[];
            // Field 1 is split on commas, and its first piece is skipped, so at least one real
            // entry is needed.
            if ((entries = TaskScheduler.split(parts[1], ",")).length < 2)
                return;
            // Each entry gives 6 bytes: four single hex digits, then two 2-digit hex bytes, and
            // the name runs from index 8 to the '$'. Example: "1a2b03e8Name$" gives cells 1, 10,
            // 2, 11, 3, 232 and name "Name". An entry without '$' abandons the whole map line.
            byte cells[] = new byte[(entries.length - 1) * 6];
            String names[] = new String[entries.length - 1];
            for (int i = 1; i < entries.length; i++) {
                String entry = entries[i];
                int offset = (i - 1) * 6;
                for (byte b = 0; b < 4; b++) {
                    cells[offset + b] = (byte) Integer.parseInt(String.valueOf(entry.charAt(b)), 16);
                }

                cells[offset + 4] = (byte) Integer.parseInt(entry.substring(4, 6), 16);
                cells[offset + 5] = (byte) Integer.parseInt(entry.substring(6, 8), 16);
                int nameStop;
                if ((nameStop = entry.indexOf('$')) == -1)
                    return;
                names[i - 1] = entry.substring(8, nameStop);
            }

            int ids[] = new int[names.length];
            // Each id joins the entry's last two cells as high and low byte: cells 3 and 232 give
            // 3 * 256 + 232 = 1000.
            for (int i = 0; i < names.length; i++)
                ids[i] = (cells[(i + 1) * 6 - 1] & 0xff) + ((cells[(i + 1) * 6 - 2] << 8) & 0xff00);

            notifyRawData(mapName, ids, names, cells);
        } else if (label.startsWith("input")) {
            String command = "";
            if (label.indexOf("@)(x") != -1) {
                int start = label.indexOf("x:");
                int end = label.indexOf(')', start + 1);
                if (start != -1 && end != -1 && (command = label.substring(start + 2, end)).charAt(0) == '~')
                    command = command.substring(1).trim();
            }
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onInputRequest(command, text);
            }

        } else if ("newacc".equals(label)) {
            // The account is the text before the first ':' of the value, or null when there is no
            // colon; it is worked out again for each listener.
            for (int i = 0; i < listeners.size(); i++) {
                String account = null;
                int colon;
                if ((colon = text.indexOf(':')) != -1) {
                    account = text.substring(0, colon);
                    text.substring(colon + 1);
                }
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onNewAccount(account);
            }

        } else if ("netstop".equals(label)) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i);
            }

        } else if ("cid".equals(label)) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i);
            }

        } else if (label.startsWith("imold")) {
            // The label, not cleaned by parseLine, still holds its code-035 separators: part 2 is
            // the sender, cut after any '}', and part 3 is the title minus its last character. The
            // body is what follows the first full-width colon U+FF1A, and the time is the moment
            // this line is dispatched.
            String parts[] = TaskScheduler.split(label, "\035");
            if (parts.length < 4)
                return;
            Message friendMessage = new Message();
            String sender = parts[2];
            int cut;
            if ((cut = sender.indexOf('}')) != -1)
                sender = sender.substring(cut + 1);
            String title = parts[3];
            title = title.substring(0, title.length() - 1);
            String body = text;
            if ((cut = text.indexOf('\uFF1A')) != -1)
                body = text.substring(cut + 1);
            Calendar calendar = Calendar.getInstance();
            friendMessage.setName(sender);
            friendMessage.setMessage(body);
            friendMessage.setTitle(title);
            friendMessage.setTime(calendar);
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onFriendMessage(friendMessage);
            }

        } else if (label.startsWith("pmg(c:[") && text.indexOf("UCWEB") != -1 && text.indexOf("推荐") != -1 || text.startsWith("按确定退出游戏，按取消回到游戏")) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onExitPrompt();
            }

        } else if (label.startsWith("msg")) {
            // Channel 5 messages get the "【悄】" marker before the usual message handling.
            if (label.indexOf("chnl:5") != -1)
                text = (new StringBuffer("【悄】")).append(text).toString();
            dispatchMessage(text);
        } else if (label.startsWith("card"))
            Mitabex.getInstance().showStatus(text);
        else if ("log_suc".equals(label))
            notifyLogin();
        else if ("title".equals(label))
            notifyTitle(text);
        else if ("r".equals(label))
            handleCommand(text);
        else if ("pop".equals(label)) {
            // A "pop" line makes the client send "?" on the current session right away.
            ServerLink netSession = Mitabex.getInstance().getSession();
            netSession.sendCommand("?");
        } else if ("pmg(i)(c:[~ok]确定|)".equals(label) && text.startsWith("公告"))
            notifyAnnouncement(text);
        else if ((label.startsWith("pmg(c:") || label.startsWith("pmg(_)(w)(c") || label.startsWith("pmg(_)(c") || label.startsWith("pmg(t:c"))
                && text.indexOf("您已经发呆超过") == -1
                && !(GameDisplay.getInstance().getCurrentScreen() instanceof Dialog)
                && !GameDisplay.getInstance().isInMessage()) {
            // The dialog text is shown first, and it stays shown even if no buttons can be built
            // below. The branch is skipped while a Dialog is the current screen, while a message
            // is up, or for the idle notice.
            notifyText(text);
            ServerLink netSession = Mitabex.getInstance().getSession();
            // Drops the first 6 characters and the closing ')': "pmg(c:[a]Yes|[b]No)" leaves
            // "[a]Yes|[b]No". Each option's bracket text becomes the key sent through netSession
            // and the rest up to ')' becomes the caption.
            String choices = label.substring(6, label.length() - 1);
            String options[] = TaskScheduler.split(choices, "|");
            Vector vector = new Vector();
            for (int i = 0; i < options.length; i++) {
                int open = options[i].indexOf('[');
                int close = options[i].indexOf(']', open + 1);
                if (open == -1 || close == -1)
                    continue;
                label = options[i].substring(open + 1, close);
                int end = -1;
                if ((end = options[i].indexOf(')', close + 1)) == -1)
                    end = options[i].length();
                String caption = TaskScheduler.trimLabel(options[i].substring(close + 1, end));
                vector.addElement(new PrefixedTextAction(this, caption, netSession, label));
            }

            // Without any well-formed "[key]caption" option, no menu is set up.
            if (vector.size() < 1)
                return;
            Button buttons[] = new Button[vector.size()];
            vector.copyInto(buttons);
            // The main view is marked logged in before the buttons are installed and then
            // refreshed, so the refresh sees the new menu.
            Mitabex.getInstance().getMainView().markLoggedIn(true);
            Mitabex.getInstance().getUiHandler().setTitledMenu(null, buttons);
            Mitabex.getInstance().getMainView().refreshButtons();
        } else if (label.startsWith("pmg") && !label.startsWith("pmg(_)")) {
            int cut;
            if ((cut = text.lastIndexOf('>')) == -1) {
                notifyText(text);
            } else {
                String rest = text.substring(cut + 1);
                notifyText(rest);
            }
        } else if (label.startsWith("menu") || label.startsWith("sell") || label.startsWith("cache") && (text.startsWith("0st") || text.startsWith("xy_flist"))) {
            // This form is a bare command for the MIDlet, running from index 10 to the next ')',
            // and it builds no menu.
            if (label.startsWith("menu(b)(x:")) {
                String command = label.substring(10, label.indexOf(')', 10));
                Mitabex.getInstance().onSessionReceived(command);
                return;
            }
            // This label replaces the server's menu with a fixed one built into the client.
            if (label.startsWith("menu(g:b)(x:~gold")) {
                label = "menu";
                text = "快捷菜单|[~m5]物品行囊\030;[1]武器装备;[2]辅助物品;[5]强化物品;[c]材料物品;[3]任务物品;[s]进行摆摊;[7]宠物装备|[~1]个人状态\030;[11]当前装备;[12]人物属性;[121]社会属性;[15]称号荣誉|[9 1]查看任务|[czhd ^]活动查询|[czrw2]任务查询|[~selspl]人物技能|[hzwst getmenu]拜师功能|[ds2_friend]游戏好友|[~]交友搜索\030;[~w_online c]在线玩家;[~wms_choose c tj]条件搜索;[~wms_choose c xyid]按幸运号搜索;[~wms_choose c name]按昵称搜索;[~wquick_friend c]交友速配|[~easyshop]快速购物|[~guild]军团指令|[~lltz]流量设置";
            }
            // A cache value holds its own "<label>": the new label runs from after the first '<'
            // up to and including the matching '>', and the text is what follows the first '>'.
            if (label.startsWith("cache")) {
                int open;
                label = text.substring((open = text.indexOf('<')) + 1, text.indexOf('>', open + 1) + 1);
                text = new String(text.substring(text.indexOf('>') + 1));
            }
            // A team menu that offers leaving also gets the disband item added at the end.
            if (text.indexOf("|[l]离开队伍") != -1)
                text = new String((new StringBuffer(String.valueOf(text))).append("|[d]解散队伍").toString());
            int titleEnd;
            // Menu text is "title|item|item..."; text without any '|' builds no menu.
            if ((titleEnd = text.indexOf('|')) != -1) {
                String command = null;
                String extras[] = null;
                int start = 0;
                // The command starts at "x:" or else at "c:~"; in the second case the '~' is
                // copied in and then stripped. A " )" anywhere in the label moves the end back one
                // place, dropping the character before ')'.
                if ((start = label.indexOf("x:")) != -1 || (start = label.indexOf("c:~")) != -1) {
                    int end = label.indexOf(')', start + 1);
                    if (label.indexOf(" )") != -1)
                        end--;
                    if (start != -1 && end != -1 && (command = label.substring(start + 2, end)).charAt(0) == '~')
                        command = command.substring(1).trim();
                }
                Vector extraItems = new Vector();
                // Entries shaped "[key]caption" in the label's "c:" section are normalised and
                // attached to every item; the raw split array, including any other entries, is
                // passed as extras, and it stays null when the label has no '|'.
                if (label.indexOf('|') != -1) {
                    int extraStart = label.indexOf("c:");
                    int extraEnd = label.indexOf(')', extraStart + 1);
                    if (extraStart != -1 && extraEnd != -1) {
                        extras = TaskScheduler.split(label.substring(extraStart + 2, extraEnd), "|");
                        String entries[] = extras;
                        for (byte b = 0; b < entries.length; b++) {
                            String entry = extras[b];
                            if (entry.charAt(0) != '[')
                                continue;
                            int close;
                            if ((close = entry.indexOf(']')) == -1)
                                continue;
                            String key = entry.substring(1, close).trim();
                            String caption = entry.substring(close + 1).trim();
                            String item = (new StringBuffer(String.valueOf('['))).append(key).append(']').append(caption).toString();
                            extraItems.addElement(item);
                        }

                    }
                }
                label = TaskScheduler.trimLabel(text.substring(0, titleEnd));
                String items[] = TaskScheduler.split(text.substring(titleEnd + 1), "|");
                // Each extra is appended with ';': items "A" and "B" with extra "[x]Go" become
                // "A;[x]Go" and "B;[x]Go".
                if (!extraItems.isEmpty()) {
                    for (int i = 0; i < items.length; i++) {
                        StringBuffer buffer = new StringBuffer(items[i]);
                        for (byte b = 0; b < extraItems.size(); b++) {
                            buffer.append(';').append(extraItems.elementAt(b));
                        }

                        items[i] = buffer.toString();
                    }

                }
                for (int i = 0; i < listeners.size(); i++) {
                    GameListener listener = (GameListener) listeners.elementAt(i);
                    listener.onMenu(label, command, items, extras);
                }

            }
        }
    }

    /**
     * The defeat text notifies onDefeated and returns without onMessage; the revival text notifies
     * onRevived and is then also passed on as a normal message.
     */
    private void dispatchMessage(String text) {
        if ("你败了".equals(text)) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onDefeated();
            }
            return;
        } else if (text.startsWith("慢慢地你终于又有了知觉")) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onRevived();
            }

        }
        int brace;
        // drop an unterminated "{...}" tail cut off with "..."
        if (((brace = text.lastIndexOf('{')) != -1) && (text.indexOf('}', brace) == -1) && text.endsWith("..."))
            text = text.substring(0, brace);
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onMessage(text);
        }

    }

    private void notifyLogin() {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onLoginSuccess();
        }

    }

    /**
     * Cuts the title at the first full-width '（' and then at the first ASCII '(': "Name（x)"
     * becomes "Name".
     */
    private void notifyTitle(String text) {
        String title = text;
        int cut;
        if ((cut = text.indexOf('\uFF08')) != -1)
            title = title.substring(0, cut);
        int paren;
        if ((paren = title.indexOf('(')) != -1)
            title = title.substring(0, paren);
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onTitle(title);
        }

    }

    /**
     * Handles "r" lines. The auto flag is at index 5 and any character other than '0' or '1' is
     * ignored. A bare "charset" gives listeners an empty array. "killcycle" needs a space, since
     * without one the whole text is parsed and throws. "npc 12:hello" gives id 12 and text
     * "hello".
     */
    private void handleCommand(String text) {
        if (text.startsWith("auto")) {
            char flag;
            if ((flag = text.charAt(5)) == '0') {
                notifyAutoMode(false);
                return;
            }
            if (flag == '1')
                notifyAutoMode(true);
        } else if (text.startsWith("charset")) {
            String parts[] = TaskScheduler.split(text, "|");
            String charset[] = new String[parts.length - 1];
            System.arraycopy(parts, 1, charset, 0, charset.length);
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onCharset(charset);
            }

        } else if (text.startsWith("killcycle")) {
            int cycle = Integer.parseInt(text.substring(text.indexOf(' ') + 1));
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onKillCycle(cycle);
            }

        } else if ("endfight".equals(text)) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onEndFight();
            }

        } else if (text.startsWith("npc")) {
            int colon;
            if ((colon = text.indexOf(':')) != -1) {
                int npcId = Integer.parseInt(text.substring(4, colon));
                String npcText = text.substring(colon + 1);
                for (int i = 0; i < listeners.size(); i++) {
                    GameListener listener = (GameListener) listeners.elementAt(i);
                    listener.onNpc(npcId, npcText);
                }

            }
        } else if ("create".equals(text)) {
            for (int i = 0; i < listeners.size(); i++) {
                GameListener listener = (GameListener) listeners.elementAt(i);
                listener.onCreate();
            }

        }
    }

    private void notifyAutoMode(boolean enabled) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onAutoMode(enabled);
        }

    }

    private void notifyAnnouncement(String text) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onAnnouncement(text);
        }

    }

    /**
     * Every text line reaches onText for each listener, in list order.
     */
    private void notifyText(String text) {
        if ("这人不见了".equals(text))
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i);
            }

        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onText(text);
        }

    }

    /**
     * There is no duplicate check, so a listener added twice receives every event twice.
     */
    public final void addListener(GameListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes client control codes from a server value. When the skill marker is present, the
     * names wrapped in code-033 pairs are first stored through ConfigPanel.setSkillNames. Each
     * code-033 then takes its following character with it ("a\033xb" becomes "ab"), code-035 and
     * code-032 characters are removed, and TaskScheduler.filterText runs last.
     */
    private static String cleanText(String text) {
        if (text == null)
            return null;
        if (text.indexOf("的技能\032\033") != -1) {
            String rest = text.toString();
            Vector skills = new Vector();
            int start;
            int end;
            // skill names are wrapped as \033x<name>\033
            for (; (start = rest.indexOf('\033')) != -1 && (end = rest.indexOf('\033', start + 2)) != -1
                    && start + 2 < end; rest = rest.substring(end + 1)) {
                skills.addElement(rest.substring(start + 2, end));
            }

            // The stored skill list is replaced only when at least one name was found.
            if (skills.size() >= 1) {
                String names[] = new String[skills.size()];
                skills.copyInto(names);
                ConfigPanel.setSkillNames(names);
            }
        }
        String result = text;
        int pos = 0;
        for (; (pos = result.indexOf('\033')) != -1; result = (new StringBuffer(String.valueOf(result.substring(0, pos)))).append(result.substring(pos + 2)).toString());
        for (; (pos = result.indexOf('\035')) != -1; result = (new StringBuffer(String.valueOf(result.substring(0, pos)))).append(result.substring(pos + 1)).toString());
        for (; (pos = result.indexOf('\032')) != -1; result = (new StringBuffer(String.valueOf(result.substring(0, pos)))).append(result.substring(pos + 1)).toString());
        result = TaskScheduler.filterText(result);
        return result;
    }

    /**
     * Public fan-out methods like this one pass their arguments unchanged to every listener in
     * order.
     */
    public final void notifyRawData(String name, int ids[], String names[], byte cells[]) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onRawData(name, ids, names, cells);
        }

    }

    public final void notifyShortArray(short values[]) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onShortArray(values);
        }

    }

    public final void notifyPacket(Image2 packet) {
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = (GameListener) listeners.elementAt(i);
            listener.onPacket(packet);
        }
    }

    /**
     * RC4 key schedule: fills the box with 0 to 255, then swaps entries driven by the key bytes
     * repeated cyclically. The key must not be empty, because i % key.length would divide by zero.
     */
    private void rc4Init(byte key[]) {
        for (int i = 0; i < 256; i++)
            rc4Box[i] = (byte)i;

        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + (rc4Box[i] & 0xff) + (key[i % key.length] & 0xff)) & 0xff;
            byte swap = rc4Box[i];
            rc4Box[i] = rc4Box[j];
            rc4Box[j] = swap;
        }

        // Zeroing both indices starts a fresh keystream for rc4Crypt.
        rc4I = 0;
        rc4J = 0;
    }

    /**
     * Walks the platform-encoded bytes from last to first, doing hash = hash * 147 ^ byte, since *
     * binds before ^. Example: "A" gives 147 * 147 = 21609, and 21609 ^ 65 = 21544. A null
     * argument throws before the try.
     */
    private static final int hashString(String s) {
        byte bytes[] = s.getBytes();
        int hash = 147;
        try {
            for (int i = bytes.length; --i >= 0;) {
                hash = hash * 147 ^ bytes[i];
            }
        } catch (Exception ignored) { }
        return hash;
    }

    /**
     * Reports 0 until the splash has finished and startCount has risen.
     */
    public static long nowMillis() {
        long millis;
        if (startCount >= 1)
            millis = System.currentTimeMillis();
        else
            millis = 0L;
        return millis;
    }

    /**
     * Returns null before the splash ends. With no class given, the name is made absolute with a
     * leading '/' and loaded through String's class; a missing resource also gives null.
     */
    public static InputStream getResource(Class type, String name) {
        InputStream stream;
        if (startCount >= 1) {
            if (type != null) {
                stream = type.getResourceAsStream(name);
            } else {
                if (!name.startsWith("/"))
                    name = new StringBuffer().append("/").append(name).toString();
                stream = "".getClass().getResourceAsStream(name);
            }
        } else {
            stream = null;
        }
        return stream;
    }

    /**
     * Each character has 1 subtracted and is XORed with its position: "AB" becomes (64 ^ 0, 65 ^
     * 1), that is "@@".
     */
    private String decodeString(String s) {
        char chars[] = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        char mask = '\0';
        for (int i = 0; i < chars.length; i++)
            chars[i] = ((char)((chars[i] - 1) ^ mask++));

        return new String(chars);
    }

    /**
     * The RC4 keystream goes on from the saved indices, so successive calls act as one long
     * stream; XOR makes decryption the same operation as encryption.
     */
    private void rc4Crypt(byte input[], int inOffset, byte output[], int outOffset, int length) {
        int i = rc4I;
        int j = rc4J;
        for (int n = 0; n < length; n++) {
            i = (i + 1) & 0xff;
            j = (j + (rc4Box[i] & 0xff)) & 0xff;
            byte swap = rc4Box[i];
            rc4Box[i] = rc4Box[j];
            rc4Box[j] = swap;
            int k = ((rc4Box[i] & 0xff) + (rc4Box[j] & 0xff)) & 0xff;
            output[outOffset + n] = (byte)(input[inOffset + n] ^ rc4Box[k]);
        }

        rc4I = i;
        rc4J = j;
    }

    /**
     * Loads the five SHA-1 start words and allocates fresh working arrays, which shaFinish
     * releases, so every digest must begin here.
     */
    private final void shaReset() {
        hash0 = 0x67452301;
        hash1 = 0xefcdab89;
        hash2 = 0x98badcfe;
        hash3 = 0x10325476;
        hash4 = 0;
        byteCount = 0L;
        bufferLength = 0;
        hash4 = 0xc3d2e1f0;
        buffer = new byte[64];
        words = new int[80];
    }

    /**
     * Big-endian: the value 0x01020304 is written as bytes 1, 2, 3, 4.
     */
    private static void writeInt(byte out[], int offset, int value) {
        out[offset] = (byte)(value >>> 24);
        out[offset + 1] = (byte)(value >>> 16);
        out[offset + 2] = (byte)(value >>> 8);
        out[offset + 3] = (byte)value;
    }

    /**
     * Compresses one 64-byte block starting at offset: 16 big-endian words are expanded to 80 with
     * a rotate by 1, then four rounds of 20 steps with their own functions and constants are added
     * into the running hash words.
     */
    private void shaTransform(byte block[], int offset) {
        int w[] = words;
        int t = 0;
        while (t < 16) {
            w[t] = (block[offset++] << 24) | ((block[offset++] & 0xff) << 16) | ((block[offset++] & 0xff) << 8) | (block[offset++] & 0xff);
            t++;
        }

        for (t = 16; t < 80; t++) {
            int x = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = (x << 1) | (x >>> 31);
        }

        int a = hash0;
        int b = hash1;
        int c = hash2;
        int d = hash3;
        int e = hash4;
        for (t = 0; t < 20; t++) {
            int temp = ((a << 5) | (a >>> 27)) + ((b & c) | (~b & d)) + e + w[t] + 0x5a827999;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }

        for (; t < 40; t++) {
            int temp = ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + e + w[t] + 0x6ed9eba1;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }

        for (; t < 60; t++) {
            int temp = ((a << 5) | (a >>> 27)) + ((b & c) | (b & d) | (c & d)) + e + w[t] + 0x8f1bbcdc;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }

        for (; t < 80; t++) {
            int temp = ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + e + w[t] + 0xca62c1d6;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }

        hash0 += a;
        hash1 += b;
        hash2 += c;
        hash3 += d;
        hash4 += e;
        // byteCount is kept in bits: each 64-byte block adds 512.
        byteCount += 512L;
    }

    /**
     * Pads with 0x80, zeros up to byte 56 and the 64-bit big-endian bit count. When the 0x80 lands
     * past byte 55, an extra block is needed. Example: 7 + 16 = 23 bytes fit in one block with a
     * count of 184 bits. Once the buffer is released, later calls just rewrite the same hash.
     */
    private final void shaFinish(byte out[], int offset) {
        byte block[] = buffer;
        if (block != null) {
            int pos = bufferLength;
            long bitCount = byteCount + (bufferLength << 3);
            block[pos++] = -128;
            if (pos > 56) {
                while (pos < 64)
                    block[pos++] = 0;
                shaTransform(block, 0);
                pos = 0;
            }
            while (pos < 56)
                block[pos++] = 0;
            writeInt(block, 56, (int)(bitCount >> 32));
            writeInt(block, 60, (int)bitCount);
            shaTransform(block, 0);
            buffer = null;
            words = null;
        }
        writeInt(out, offset, hash0);
        writeInt(out, offset + 4, hash1);
        writeInt(out, offset + 8, hash2);
        writeInt(out, offset + 12, hash3);
        writeInt(out, offset + 16, hash4);
    }

    private final byte[] shaDigest() {
        byte digest[] = new byte[20];
        shaFinish(digest, 0);
        return digest;
    }

    /**
     * Tops up a partly filled buffer first, compresses whole 64-byte runs directly from the input,
     * and keeps the tail. Example: with 7 bytes buffered, adding 16 leaves 23 buffered and
     * compresses nothing.
     */
    private final void shaUpdate(byte input[], int offset, int length) {
        if (bufferLength > 0) {
            int free = 64 - bufferLength;
            if (length >= free) {
                System.arraycopy(input, offset, buffer, bufferLength, free);
                shaTransform(buffer, 0);
                bufferLength = 0;
                offset += free;
                length -= free;
            }
        }
        for (; length >= 64; length -= 64) {
            shaTransform(input, offset);
            offset += 64;
        }

        System.arraycopy(input, offset, buffer, bufferLength, length);
        bufferLength += length;
    }

    /**
     * Null before the splash ends or when nothing is current; it depends on the static midlet set
     * by the splash constructor.
     */
    public static Displayable currentDisplayable() {
        Displayable current;
        if (Display.getDisplay(midlet).getCurrent() == null)
            current = null;
        else
            if (startCount < 1)
                current = null;
            else
                current = Display.getDisplay(midlet).getCurrent();
        return current;
    }

    private void incrementStart() {
        startCount++;
    }

    /**
     * Big-endian reader matching writeInt.
     */
    private static int readInt(byte input[], int offset) {
        return ((input[offset++] & 0xff) << 24) | ((input[offset++] & 0xff) << 16) | ((input[offset++] & 0xff) << 8) | (input[offset++] & 0xff);
    }

    // bundle layout: version byte, 7 salt bytes, RC4 body, trailing SHA-1 check
    private byte[] decryptData(byte key[], byte input[]) {
        int length = input.length;
        // 36 bytes is the smallest bundle: 8 header bytes, the 8-byte size and marker, and the
        // 20-byte check. The first byte must equal keyIndex.
        if (length >= 36 && input[0] == keyIndex) {
            shaReset();
            shaUpdate(input, 1, 7);
            shaUpdate(key, 0, key.length);
            // The RC4 key is the SHA-1 of the 7 salt bytes followed by the caller's key.
            byte rc4Key[] = shaDigest();
            rc4Init(rc4Key);
            byte plain[] = new byte[length - 8];
            rc4Crypt(input, 8, plain, 0, length - 8);
            // The check covers the 8 header bytes plus the decrypted bytes before the last 20,
            // which hold the expected digest: for a 30369-byte bundle, 30361 bytes are decrypted
            // and the digest sits at plain[30341..30360].
            shaReset();
            shaUpdate(input, 0, 8);
            shaUpdate(plain, 0, length - 28);
            byte check[] = shaDigest();
            for (int i = 0; i < 20; i++)
                if (check[i] != plain[(length - 28) + i])
                    throw new IllegalArgumentException();

            // The 4-byte size sets the result length and the next 4 bytes must be all ones. The
            // payload is length - 36 bytes (30333 for the bundle above); a size smaller than that
            // makes arraycopy throw, and a larger one leaves zeros at the end.
            int size = readInt(plain, 0);
            int marker = readInt(plain, 4);
            byte result[] = new byte[size];
            if (marker == -1) {
                System.arraycopy(plain, 8, result, 0, length - 36);
                return result;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builds a 16-byte key from two decoded 8-character strings and decrypts the static bundle.
     * Any failure, including a string that yields fewer than 8 bytes, returns null.
     */
    private byte[] loadData() {
        try {
            byte key[] = new byte[16];
            byte part[] = decodeString("22e5fgfc").getBytes();
            System.arraycopy(part, 0, key, 0, 8);
            part = decodeString("8ag7a=c4").getBytes();
            System.arraycopy(part, 0, key, 8, 8);
            part = decryptData(key, data);
            return part;
        }
        catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The first 80 bytes of the decrypted data are 20 big-endian ints, stored as decimal strings
     * for paint to decode, and the rest is the splash image. A null result from loadData throws
     * here and ends in notifyDestroyed.
     */
    private void loadResources() {
        try {
            data = loadData();
            int pos = 0;
            for (int i = 0; i < stringTable.length; i++) {
                stringTable[i] = "" + (((data[pos++] & 0xff) << 24) | ((data[pos++] & 0xff) << 16) | ((data[pos++] & 0xff) << 8) | (data[pos++] & 0xff));
            }

            splash = Image.createImage(data, 80, data.length - 80);
            // The static bundle is dropped after one use, so constructing a second splash canvas
            // finds no data and ends in the catch.
            data = null;
            if (splash == null)
                midlet.notifyDestroyed();
        }
        catch (Exception ignored) {
            data = null;
            midlet.notifyDestroyed();
        }
    }

    /**
     * Draws text with a black outline: black copies one pixel up, left, right and down, then white
     * on top. 0x14 is Graphics.TOP | Graphics.LEFT.
     */
    private static final void DrawEffect(Graphics g, String text, int x, int y) {
        g.setColor(0);
        g.drawString(text, x, y - 1, 0x14);
        g.drawString(text, x - 1, y, 0x14);
        g.drawString(text, x + 1, y, 0x14);
        g.drawString(text, x, y + 1, 0x14);
        g.setColor(0xffffff);
        g.drawString(text, x, y, 0x14);
    }

    /**
     * The stored MIDlet must be a Mitabex; it is initialised and then resumed, in that order.
     */
    public void finishGame() throws Exception {
        ((Mitabex)midlet).initialize();
        ((Mitabex)midlet).resumeApp();
    }

    private void tick() {}

    /**
     * Set only by the Vector constructor; on a splash instance it stays null.
     */
    private Vector listeners;
    /**
     * Static and shared: loadResources fills it with decimal strings and paint decodes one entry
     * per frame.
     */
    private static String stringTable[] = new String[20];
    private int decodedCount = 0;
    private int frameDelay;
    private long runLimit;
    /**
     * Static counter of counted frame time; it reads 2048 once the splash has finished.
     */
    private static long elapsed = 0L;
    private static MIDlet midlet = null;
    private Image splash;
    /**
     * Expected first byte of the encrypted bundle.
     */
    private byte keyIndex = 2;

    private final byte rc4Box[] = new byte[256];
    private int rc4I;
    private int rc4J;
    private int hash0;
    private int hash1;
    private int hash2;
    private int hash3;
    private int hash4;
    /**
     * Counts bits hashed so far, despite its name.
     */
    private long byteCount;
    private int bufferLength;
    private byte buffer[];
    private int words[];

    /**
     * Stays 0 during the splash and becomes 1 when run finishes.
     */
    private static int startCount = 0;
    private static int checkValue0 = 3172578;
    private static long checkValue1 = 335572024L;
    private static int checkValue2 = -1053301238;
    private static long checkValue3 = 318028100L;
    private static int checkValue4 = -1495130147;
    private static long checkValue5 = -1757983097L;
    private static int checkValue6 = 1955746870;
    private static long checkValue7 = 1555338859L;
    private static int checkValue8 = -1114901196;
    private static long checkValue9 = -1867857405L;
    private static int checkValue10 = -4288691;
    private static long checkValue11 = 466470013L;
    private static int checkValue12 = 1555338859;
    private static long checkValue13 = 1373052270L;
    private static int checkValue14 = 318028100;
    private static long checkValue15 = 3172254L;
    private static int checkValue16 = 3172254;
    private static long checkValue17 = -2085306193L;
    private static int checkValue18 = -2005509145;
    private static long checkValue19 = -1053301238L;
    /**
     * Returns true when entry 6 does not match: after a full splash elapsed is 2048, so a match
     * needs hashString(stringTable[6]) to equal checkValue6 + 2048. The two methods below do the
     * same for entries 14 and 7.
     */
    public static boolean verifyString6() {
        boolean flag = checkValue6 != hashString(stringTable[6]) - elapsed;
        return flag;
    }
    public static boolean verifyString14() {
        boolean flag = checkValue14 != hashString(stringTable[14]) - elapsed;
        return flag;
    }
    public static boolean verifyString7() {
        boolean flag = checkValue7 != hashString(stringTable[7]) - elapsed;
        return flag;
    }
    private static byte data[];
    private Vector pendingMessages;

    // the encrypted splash bundle is read once when the class loads
    static {
        // If the resource is missing, the NullPointerException is swallowed and the array stays
        // all zeros; its first byte then differs from keyIndex, decryptData rejects it, and
        // loadResources destroys the MIDlet.
        data = new byte[30369];
        try {
            InputStream stream = "".getClass().getResourceAsStream("/_bb");
            stream.read(data);
            stream.close();
        } catch (Exception ignored) {}
    }
}
