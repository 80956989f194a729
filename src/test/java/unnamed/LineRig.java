package unnamed;

import java.util.Vector;
import javax.microedition.io.Connection;
import org.junit.Before;
import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.ServerLink;

/** Parser wired as Mitabex.toggleLogin wires it, with a session that records what is sent. */
public abstract class LineRig
{
    Mitabex m;
    GameCanvas2 p;
    final Vector sent = new Vector();

    @Before
    public void rig() throws Exception
    {
        m = Emulator.mitabex();
        Emulator.set(m, "session", new ServerLink()
        {
            public Connection openConnection() { return null; }
            public void sendCommand(String c) { sent.addElement(c); }
            public void disconnect() { sent.addElement("#closed"); }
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
        String[] l = lines.split("\n");
        for (int i = 0; i < l.length; i++)
            p.receiveServerLine(l[i]);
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

    /** The entry of a root-menu group, as the 菜单 key shows it. */
    Button item(String group, String label) throws Exception
    {
        m.getUiHandler().clear();
        Button[] root = menu();
        for (int i = 0; i < root.length; i++)
            if (root[i].getText().equals(group))
                for (int j = 0; j < ((MenuGroup) root[i]).items.length; j++)
                {
                    Button b = ((MenuGroup) root[i]).items[j];
                    if (b != null && label.equals(b.getText()))
                        return b;
                }
        throw new AssertionError("no " + group + "/" + label);
    }

    static void waitFor(long ms) throws InterruptedException
    {
        Thread.sleep(ms);
    }
}
