package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;
import cn.mitabex.dst.Mitabex;

public class SmokeTest
{
    @Test
    public void paneShowsServerMessage() throws Exception
    {
        Mitabex m = Emulator.mitabex();
        m.getMainView().refreshButtons();
        m.onLoginSuccess();
        assertEquals(1, Mitabex.loginState);
        assertTrue(Emulator.pane().contains("登录成功"));
    }
}
