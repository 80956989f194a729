package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.Settings;

/** The socket session against the stand-ins: sign-in, role choice, commands, drop, licence check. */
public class SessionTest
{
    private Emulator.Stub game, signIn;
    private int gamePort;

    @After
    public void stop()
    {
        Settings.getInstance().setAutoReconnect(false);
        if (game != null)
            game.stop();
        if (signIn != null)
            signIn.stop();
    }

    /** Starts both stand-ins and signs in as "demo" through toggleLogin. */
    private Mitabex signIn(String password) throws Exception
    {
        Mitabex m = start(password);
        m.toggleLogin();
        return m;
    }

    /** Starts both stand-ins, the sign-in one as the proxy, and sets demo's password. */
    private Mitabex start(String password) throws Exception
    {
        Mitabex m = Emulator.mitabex();
        gamePort = Emulator.freePort();
        int httpPort = Emulator.freePort();
        game = new Emulator.Stub("GameServerStub.java", new String[] { "" + gamePort });
        signIn = new Emulator.Stub("SignInStub.java", new String[] { "" + httpPort, "" + gamePort });
        Mitabex.proxyUrl = "http://127.0.0.1:" + httpPort;
        Settings.getInstance().setAccount("demo");
        Settings.getInstance().setPassword(password);
        return m;
    }

    /** The stand-in's output lines up to and including the first that starts with prefix. */
    private static String until(Emulator.Stub stub, String prefix) throws Exception
    {
        StringBuffer b = new StringBuffer();
        // Starting from "\n" makes the loop poll at least once; each poll waits up to 20 s.
        for (String l = "\n"; !l.startsWith(prefix);)
        {
            l = (String) stub.lines.poll(20, TimeUnit.SECONDS);
            assertNotNull("stand-in never printed " + prefix + " after:\n" + b, l);
            b.append(l).append('\n');
        }
        return b.toString();
    }

    /** Waits until the pane holds text and loginState is state. */
    private static void await(String text, int state) throws Exception
    {
        // 20 s deadline, checked before every 20 ms sleep.
        for (long end = System.currentTimeMillis() + 20000; Emulator.pane().indexOf(text) < 0 || Mitabex.loginState != state;)
        {
            assertTrue("no " + text + "/" + state + " in:\n" + Emulator.pane() + Mitabex.loginState, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void signsInChoosesRoleAndCarriesCommandsBothWays() throws Exception
    {
        Mitabex m = signIn("pw");
        Settings.getInstance().setRoleSlot(2);
        assertTrue(until(signIn, "GET").startsWith("GET /yz/s2/ds2.php?aa=demo&pwd=pw&s=1&c=1"));
        // the reply's ticket and link key are stored and make the raw login line
        String ticket = String.format("%08x", "demo:pw".hashCode());
        assertTrue(until(game, "LOGIN").endsWith("LOGIN demo|" + ticket + "|lk11" + ticket.substring(0, 4) + "\n"));
        until(game, "> init 1 1");
        MainPanel.executeCommand(m.getMainView(), "who"); // loginState 0: dropped
        game.send("<r>charset|1:张三|2:李四");
        // Slot 2 picks the second role offered, 李四.
        assertFalse(until(game, "> sel 2").contains("> who"));
        assertTrue(Emulator.pane().contains("选择第2个角色[李四]"));
        // two lines in one frame reach the parser one by one
        game.send("<card>月卡剩余10天\n<log_suc>ok");
        await("月卡剩余10天\n登录成功", 1);
        MainPanel.executeCommand(m.getMainView(), " say 你好 ");
        until(game, "> say 你好");
        // one payload of several lines (\r\n too), several frames into the rotating seed
        m.getSession().sendCommand("chat 1 大家好\r\nmap move 新手村 30\nlook");
        // Each line, CR LF or LF, arrives as its own command in order.
        assertTrue(until(game, "> look").endsWith("> chat 1 大家好\n> map move 新手村 30\n> look\n"));
    }

    @Test
    public void signInFailuresAreReported() throws Exception
    {
        // an empty password, which the menu's login does not send: the stand-in refuses it
        Mitabex m = start("");
        // Building the client starts the sign-in directly, bypassing toggleLogin.
        new SocketClient(new java.util.Vector());
        assertTrue(until(signIn, "GET").endsWith("refused\n"));
        await("账号或密码为空", -2);
        Settings.getInstance().setPassword("pw");
        // no reply: the game stand-in takes the request and is stopped; the retries find nothing listening
        Mitabex.proxyUrl = "http://127.0.0.1:" + gamePort;
        m.toggleLogin();
        until(game, "LOGIN GET /yz/s2/ds2.php?aa=demo");
        game.stop();
        await("访问验证服务器失败", -2);
    }

    @Test
    public void passwordWithUrlCharactersReachesTheSignInWhole() throws Exception
    {
        signIn("a&b=c d");
        // &, = and space are percent-encoded, space as %20, not +.
        assertTrue(until(signIn, "GET").endsWith("?aa=demo&pwd=a%26b%3Dc%20d&s=1&c=1 -> ok demo\n"));
        until(game, "LOGIN demo|" + String.format("%08x", "demo:a&b=c d".hashCode()) + "|");
    }

    @Test
    public void connectUsesTheGivenAddresses() throws Exception
    {
        Emulator.mitabex();
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        // The stale host list must not be used when addresses are passed in.
        ConnectionManager.setHosts(new String[] { "socket://127.0.0.1:1" }); // stale: nothing listens there
        javax.microedition.io.Connection c = ConnectionManager.connect(new String[] { "socket://127.0.0.1:" + s.getLocalPort() });
        assertNotNull(c);
        c.close();
        s.close();
    }

    @Test
    public void droppedSessionSignsInAgain() throws Exception
    {
        signIn("pw");
        Settings.getInstance().setAutoReconnect(true);
        Emulator.set(Settings.getInstance(), "retrySeconds", new Integer(5)); // no setter
        until(signIn, "GET");
        until(game, "LOGIN");
        game.stop();
        await("与服务器的连接已断开", -2);
        game = new Emulator.Stub("GameServerStub.java", new String[] { "" + gamePort });
        await("[4]秒后重连", -2);
        until(signIn, "GET");
        until(game, "LOGIN demo|");
    }

    @Test
    public void logoutEndsSessionWithoutReconnect() throws Exception
    {
        Mitabex m = signIn("pw");
        Settings.getInstance().setAutoReconnect(true);
        // With a retry at once, any reconnect would show up in the 2 s poll below.
        Emulator.set(Settings.getInstance(), "retrySeconds", new Integer(0)); // a retry would sign in at once
        until(signIn, "GET");
        until(game, "LOGIN");
        game.send("<log_suc>ok");
        await("登录成功", 1);
        until(game, "> petcmd pet"); // the skill list that the login schedules has gone out
        m.toggleLogin();
        assertEquals("确定注销吗？", Emulator.get(m.getUiHandler(), "menuTitle"));
        Button[] b = Emulator.menu();
        // In this dialog 确定 is the second button.
        assertEquals("确定", b[1].getText());
        b[1].onAction(new ActionEvent(b[1]));
        // Logout sends quit then s before the connection closes.
        assertTrue(until(game, "CLOSED").endsWith("> quit\n> s\nCLOSED\n"));
        await("已注销", -2);
        assertTrue(Emulator.pane().endsWith("已注销\n"));
        assertNull(signIn.lines.poll(2, TimeUnit.SECONDS));
        assertEquals(-2, Mitabex.loginState);
    }

    @Test
    public void licenceCheckEndsSession() throws Exception
    {
        signIn("pw");
        until(game, "LOGIN");
        game.send("<newacc>12345678:张三");
        until(game, "CLOSED");
        // The empty text matches any pane, so only the state is checked.
        await("", -2);
    }
}
