package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.Settings;

/**
 * Test helper. Sets up MicroEmulator's device and MIDlet context the way its headless start does
 * (default device, record stores in memory), builds the Mitabex instance with the message pane that
 * startMainFlow gives it, and starts the stand-ins of stubs/ as their README commands do.
 */
public final class Emulator
{
    private static boolean started;

    public static synchronized void start() throws Exception
    {
        if (started)
            return;
        Headless headless = new Headless();
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        List params = new ArrayList();
        params.add("--rms");
        params.add("memory");
        ((Common) field.get(headless)).initParams(params,
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        started = true;
    }

    /**
     * A Mitabex in the state startMainFlow leaves behind its gated step: the message pane, and the
     * MainPanel that its constructor built and handed to the pane before the layout check stopped
     * it (with the root menu already set on the pane), and the task and fight managers that
     * startMainFlow starts before its gate. Settings are fresh, nobody is signed in.
     */
    public static Mitabex mitabex() throws Exception
    {
        start();
        Mitabex m = new Mitabex();
        m.initializeFields();
        DefaultMessageSink sink = new DefaultMessageSink();
        set(m, "uiHandler", sink);
        Mitabex.loginState = -2;
        Mitabex.proxyUrl = null;
        Settings.setInstance(new Settings());
        SessionManager.init(m);
        UserManager.init(m);
        try
        {
            new MainPanel(sink);
            throw new AssertionError("the layout check let the main panel through");
        }
        catch (NullPointerException gate) { }
        set(m, "mainView", ((java.util.Vector) get(sink, "listeners")).elementAt(0));
        return m;
    }

    private static Field field(Object target, String name) throws Exception
    {
        for (Class c = target.getClass();; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                if (c.getSuperclass() == null)
                    throw e;
            }
        }
    }

    public static void set(Object target, String name, Object value) throws Exception
    {
        field(target, name).set(target, value);
    }

    public static Object get(Object target, String name) throws Exception
    {
        return field(target, name).get(target);
    }

    /** The lines the message pane holds, newest last, one a line. */
    public static String pane() throws Exception
    {
        java.util.Vector v = (java.util.Vector) get(Mitabex.getInstance().getUiHandler(), "messages");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
            b.append(((Object[]) v.elementAt(i))[0]).append('\n');
        return b.toString();
    }

    /** The menu the pane shows, or null. */
    public static Button[] menu() throws Exception
    {
        return (Button[]) get(Mitabex.getInstance().getUiHandler(), "menu");
    }

    public static int freePort() throws IOException
    {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** A stand-in of stubs/, run as the README starts it; its output lines are queued. */
    public static final class Stub
    {
        private final Process process;
        private final Writer input;
        final LinkedBlockingQueue lines = new LinkedBlockingQueue();

        public Stub(String file, String[] args) throws Exception
        {
            List cmd = new ArrayList();
            cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            cmd.add("stubs/" + file);
            for (int i = 0; i < args.length; i++)
                cmd.add(args[i]);
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            input = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
            final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            Thread t = new Thread()
            {
                public void run()
                {
                    try
                    {
                        for (String l; (l = out.readLine()) != null;)
                            lines.add(l);
                    }
                    catch (IOException e) { }
                }
            };
            t.setDaemon(true);
            t.start();
            expect("LISTENING");
        }

        /** Waits for an output line starting with the prefix; returns it. */
        public String expect(String prefix) throws Exception
        {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end)
            {
                String l = (String) lines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (l != null && l.startsWith(prefix))
                    return l;
            }
            throw new AssertionError("stand-in never printed " + prefix);
        }

        /** Sends one batch of server lines (one frame). */
        public void send(String batch) throws IOException
        {
            input.write(batch + "\n\n");
            input.flush();
        }

        public void stop()
        {
            process.destroy();
        }
    }
}
