package unnamed;

import java.util.Vector;
import javax.microedition.io.Connection;
import org.junit.Before;
import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.ServerLink;

/** Mitabex behind its gated step, with the managers startMainFlow sets up and a recording session. */
public abstract class TasksRig
{
    Mitabex m;
    final Vector sent = new Vector();

    @Before
    public void rig() throws Exception
    {
        m = Emulator.mitabex();
        Emulator.set(m, "session", new ServerLink()
        {
            public Connection openConnection()
            {
                return new Connection() { public void close() { sent.addElement("#closed"); } };
            }
            public void sendCommand(String c) { sent.addElement(c); }
            public void disconnect() { }
        });
    }

    /** The entry of a root group (shown 100 ms after the group fires), or the root entry when item is null. */
    Button entry(String group, String item) throws Exception
    {
        m.getUiHandler().clear();
        for (Button b : Emulator.menu())
            if (b.getText().equals(group))
            {
                if (item == null)
                    return b;
                b.onAction(new ActionEvent(b));
                awaitTitle(group);
                for (Button i : Emulator.menu())
                    if (i.getText().equals(item))
                        return i;
            }
        throw new AssertionError("no entry " + group + "/" + item);
    }

    void fire(String group, String item) throws Exception
    {
        Button b = entry(group, item);
        b.onAction(new ActionEvent(b));
    }

    /** The pane's menu or page title. */
    String title() throws Exception
    {
        return (String) Emulator.get(m.getUiHandler(), "cachedText");
    }

    /** Waits (5 s max) until the session has received n commands. */
    void awaitSent(int n) throws Exception
    {
        for (int i = 0; i < 500 && sent.size() < n; i++)
            Thread.sleep(10);
    }

    void awaitTitle(String t) throws Exception
    {
        for (int i = 0; i < 300 && !t.equals(title()); i++)
            Thread.sleep(10);
        org.junit.Assert.assertEquals(t, title());
    }
}
