package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;
import cn.mitabex.dst.Mitabex;

public class BattleTest extends Rig
{
    @Test
    public void autoBattleSendsTheConfiguredActionAtTheRightTarget() throws Exception
    {
        Mitabex.loginState = 1;
        UserManager u = UserManager.getInstance();
        u.setSkill("横扫");
        u.setSecondSkill("攻击");
        frame("<r>combat\n<r>person 001 张三,1,100,100,0\n<r>person 002 :宝宝,2001,100,100,1\n"
                + "<r>person 101 山贼,5001,0,100,10\n<r>person 104 狼,83,100,100,13\n<r>person 102 强盗,5002,100,100,11\n<r>auto 0\n"
                + "<r>person 103 土匪,5003,100,100,12\n<r>skill|[12]横扫\0301|[13]冲锋\0300|[14]闪躲\0303\n"
                + "<r>pets|[1]攻击\0301\n<r>item|[101]金创药\0301\n<r>act0 1,<msg(chnl:3)>张三准备战斗");
        frame("<r>lm 0,80,90\n<r>lm 11,0,0\n<r>actb,张三使用横扫\025\n<r>auto 0");
        u.setAutoAvoid(true);
        frame("<r>lm 0,30,90\n<r>lm 1,0,0\n<r>auto 0");
        u.setAutoHeal(true);
        frame("<r>lm 0,30,90\n<r>auto 0");
        frame("<r>act0 1,张三闪躲了一击");
        frame("<r>act0 1,张三发呆");
        frame("<r>lm 0,30,90\n<r>auto 1");
        frame("<r>lm 0,30,90\n<r>auto 0\n<r>endfight");
        frame("<r>lm 0,30,90\n<r>auto 0");
        assertEquals("[skill 12 11\npets 1 11, skill 12 12\npets 1 12, skill 14, item 101 0, item 101 0]", sent.toString());
        String pane = Emulator.pane();
        assertTrue(pane.contains("张三准备战斗\n"));
        assertTrue(pane.endsWith("第<6>回合结束\n第<1>回合结束\n"));
    }
}
