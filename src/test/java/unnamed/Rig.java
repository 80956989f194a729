package unnamed;

import java.util.Vector;
import javax.microedition.io.Connection;
import org.junit.Before;
import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.ServerLink;

/**
 * Mitabex behind its gated step, with the managers startMainFlow sets up, the parser wired as
 * toggleLogin wires it, and a session that records what is sent, "#closed" for its connection's
 * close and "#disconnect" for disconnect.
 */
public abstract class Rig
{
    Mitabex m;
    GameCanvas2 p;
    /**
     * JUnit makes a new instance per test, so this starts empty in each.
     */
    final Vector sent = new Vector();

    @Before
    public void rig() throws Exception
    {
        m = Emulator.mitabex();
        // The session is replaced so commands, close and disconnect land in sent rather than on a
        // socket.
        Emulator.set(m, "session", new ServerLink()
        {
            public Connection openConnection()
            {
                return new Connection() { public void close() { sent.addElement("#closed"); } };
            }
            public void sendCommand(String c) { sent.addElement(c); }
            public void disconnect() { sent.addElement("#disconnect"); }
        });
        Vector h = new Vector();
        h.addElement(UserManager.getInstance());
        h.addElement(SessionManager.getInstance());
        h.addElement(PagedStrings.getInstance());
        h.addElement(ItemSource.getInstance());
        h.addElement(m);
        p = new GameCanvas2(h);
    }

    /** One frame, as the reader delivers it. */
    void frame(String lines)
    {
        // split drops trailing empty strings, so a frame ending in a newline adds no blank line.
        String[] l = lines.split("\n");
        for (int i = 0; i < l.length; i++)
            p.receiveServerLine(l[i]);
        // Flushed once after all lines, so the lines of a frame are handled together.
        p.flushMessages();
    }

    static Button[] menu() throws Exception
    {
        return Emulator.menu();
    }

    static String labels(Button[] b)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            s.append(b[i].getText()).append('|');
        return s.toString();
    }

    static void click(Button b)
    {
        b.onAction(new ActionEvent(b));
    }

    /** The entry of a root-menu group, as the 菜单 key shows it, without opening the group. */
    Button item(String group, String label) throws Exception
    {
        // Cleared so that menu() returns the root menu.
        m.getUiHandler().clear();
        Button[] root = menu();
        for (int i = 0; i < root.length; i++)
            if (root[i].getText().equals(group))
                for (int j = 0; j < ((MenuGroup) root[i]).items.length; j++)
                {
                    Button b = ((MenuGroup) root[i]).items[j];
                    // A group's items array can hold null slots.
                    if (b != null && label.equals(b.getText()))
                        return b;
                }
        throw new AssertionError("no " + group + "/" + label);
    }

    /** The entry of a root group (shown 100 ms after the group fires), or the root entry when item is null. */
    Button entry(String group, String item) throws Exception
    {
        m.getUiHandler().clear();
        for (Button b : menu())
            if (b.getText().equals(group))
            {
                if (item == null)
                    return b;
                click(b);
                // The group's entries show up 100 ms after the click, so its title is awaited
                // before they are read.
                awaitTitle(group);
                for (Button i : menu())
                    if (i.getText().equals(item))
                        return i;
            }
        throw new AssertionError("no entry " + group + "/" + item);
    }

    void fire(String group, String item) throws Exception
    {
        click(entry(group, item));
    }

    /** The pane's menu or page title. */
    String title() throws Exception
    {
        return (String) Emulator.get(m.getUiHandler(), "menuTitle");
    }

    /** Waits (5 s max) until the session has received n commands. */
    void awaitSent(int n) throws Exception
    {
        // Gives up silently after 500 × 10 ms; the caller's assertion reports a shortfall.
        for (int i = 0; i < 500 && sent.size() < n; i++)
            Thread.sleep(10);
    }

    void awaitTitle(String t) throws Exception
    {
        // Up to 300 × 10 ms (3 s), then the assert reports the title actually shown.
        for (int i = 0; i < 300 && !t.equals(title()); i++)
            Thread.sleep(10);
        org.junit.Assert.assertEquals(t, title());
    }
}
