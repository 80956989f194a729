/*
 * Checks that ConfigPanel's listeners write into Settings and UserManager, that save stores them
 * as the "config" and "fight" records, and that a restart reads them back. Each round runs
 * listeners, then save, then restart, then reads the singletons.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;
import cn.mitabex.dst.Settings;

/**
 * ConfigPanel is a gated form: its listeners are driven with their widgets alone (null panel),
 * its OK is done as ConfigPanel.onAction does it, and the records are read back by startMainFlow
 * itself, which stops after the read at its gated GameDisplay.initialize.
 */
public class SettingsStoreTest extends Rig
{
    /** ConfigPanel's OK: update the record if it is there, else add it. */
    static void save() throws Exception
    {
        LocalStore store = LocalStore.getInstance();
        // find gives -1 when no record has the name. Updating an existing record keeps a second
        // save from adding another, so the store still holds two records after two rounds.
        if (store.find("config") != -1)
            store.updateRecord(Settings.getInstance(), "config", "config");
        else
            store.addRecord(Settings.getInstance(), "config");
        if (store.find("fight") != -1)
            store.updateRecord(UserManager.getInstance(), "fight", "fight");
        else
            store.addRecord(UserManager.getInstance(), "fight");
    }

    void restart() throws Exception
    {
        // A fresh Settings and a null UserManager ensure the values checked afterwards can only
        // come from the stored records.
        Settings.setInstance(new Settings());
        UserManager.setInstance(null);
        try
        {
            // startMainFlow reads the records, then throws an NPE at its gate. Returning normally
            // fails the test.
            m.startMainFlow();
            fail("the display started without the bundle");
        }
        catch (NullPointerException gate) { }
    }

    @Test
    public void formValuesAreSavedAndReadBackAtStart() throws Exception
    {
        // Account and password are stored trimmed.
        new AccountListener(null, new Label(" alice ")).onAction(0, 0);
        new InputHandler(null, new Label(" pw1 ")).onAction(0, 0);
        // Selections are stored one higher: server index 4 gives id 5, and channel index 2 gives
        // 3.
        new ServerListener(null, null).onSelectionChanged(4);
        new ChannelListener(null, null).onSelectionChanged(2);
        new IntSettingListenerA(null).onSelectionChanged(1);
        new IntSettingListenerC(null).onSelectionChanged(1);
        new AutoToggleListener(null).onSelectionChanged(1);
        Label time = new Label("45");
        new NumberInputHandler(null, time).onAction(0, 0);
        // "4x" is rejected, and the field is set back to the stored 45.
        time.setText("4x");
        new NumberInputHandler(null, time).onAction(0, 0);
        assertEquals("45", time.getText());
        new IntSettingListenerB(null).onSelectionChanged(1);
        new IntSettingListenerD(null).onSelectionChanged(1);
        // With 火球 as the only attack type, selection 1 makes it the skill. Likewise, selection 1
        // of the second list picks 冰箭.
        ConfigPanel.setAttackTypes(new String[] { "火球" });
        new SkillListener(null).onSelectionChanged(1);
        ConfigPanel.setSkillNames(new String[] { "天赋甲", "冰箭" });
        new ChoiceListener(null).onSelectionChanged(1);
        save();
        restart();
        Settings c = Settings.getInstance();
        assertEquals("alice", c.getAccount());
        assertEquals("pw1", c.getPassword());
        assertEquals(5, c.getServerId());
        assertEquals(3, c.getChannelId());
        assertEquals(1, c.getThemeId());
        assertTrue(c.isAutoReconnect());
        assertFalse(c.isGateDataEnabled());
        assertEquals(45, c.getBattleTime());
        UserManager u = UserManager.getInstance();
        assertTrue(u.isAutoHeal() && u.isAutoAvoid());
        assertEquals("火球", u.getSkill());
        assertEquals("冰箭", u.getSecondSkill());

        // The second round updates the existing records: a new account, and auto-heal turned off
        // by selection 0.
        new AccountListener(null, new Label("bob")).onAction(0, 0);
        new IntSettingListenerB(null).onSelectionChanged(0);
        save();
        restart();
        assertEquals("bob", Settings.getInstance().getAccount());
        assertFalse(UserManager.getInstance().isAutoHeal());
        assertEquals(2, ((javax.microedition.rms.RecordStore) Emulator.get(LocalStore.getInstance(), "store")).getNumRecords());
    }
}
