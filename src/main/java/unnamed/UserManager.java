package unnamed;

import cn.mitabex.dst.Mitabex;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The fight settings of the 战斗 tab, saved as the record "fight", and the automatic battle: after
 * the combat setup and after every round it sends the configured skill against the first living
 * enemy and the second skill through the pet options, unless the server fights by itself.
 */
public final class UserManager extends AbstractCallbackAdapter implements GameListener, Persistable {
    private static UserManager instance = null;

    private Mitabex mitabex;

    private boolean autoHeal = false;

    private boolean autoAvoid = false;

    private String skill = "";

    private String secondSkill = "";

    private boolean noSkill = false;

    private boolean serverAuto = false;

    public UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    public static void setInstance(UserManager manager) {
        instance = manager;
    }

    /**
     * Keeps an instance reloaded from the record.
     */
    public static void init(Mitabex mitabex) {
        if (instance == null) {
            instance = new UserManager();
        }
        instance.mitabex = mitabex;
    }

    public final boolean isFighting() {
        return owner != null;
    }

    /**
     * No skill notice once skills are chosen, or 普通攻击 for both.
     */
    public final boolean isQuiet() {
        return noSkill || skill.length() > 0 || secondSkill.length() > 0;
    }

    public final boolean isAutoHeal() {
        return autoHeal;
    }

    public final void setAutoHeal(boolean value) {
        autoHeal = value;
    }

    public final boolean isAutoAvoid() {
        return autoAvoid;
    }

    public final void setAutoAvoid(boolean value) {
        autoAvoid = value;
    }

    public final String getSkill() {
        return skill;
    }

    public final void setSkill(String value) {
        skill = value;
    }

    public final String getSecondSkill() {
        return secondSkill;
    }

    public final void setSecondSkill(String value) {
        secondSkill = value;
    }

    public final void setNoSkill(boolean value) {
        noSkill = value;
    }

    public final void onAutoMode(boolean value) {
        serverAuto = value;
    }

    public final void onCombatSetup(MessageLog log) {
        super.onCombatSetup(log);
        fight();
    }

    public final void onBattleState(Vector states, Boolean auto, boolean ended, String actions) {
        if (owner == null || ended) {
            return;
        }
        // Mitabex applies the round too, but after this listener.
        applyRound(owner.getAllies(), states);
        applyRound(owner.getEnemies(), states);
        fight();
    }

    public final void onEndFight() {
        owner = null;
    }

    public final void onLoginSuccess() {
        owner = null;
    }

    private static void applyRound(Vector fighters, Vector states) {
        for (int i = 0; i < fighters.size(); i++) {
            ((CharacterStats) fighters.elementAt(i)).applyFrom(states);
        }
    }

    /**
     * Below half blood the own action is an item on the own side (heal) or the 闪躲 option
     * (avoid) when these are on; otherwise it is the configured skill. 普通攻击 is stored as ""
     * and sends nothing: the round is left to the server.
     */
    private void fight() {
        if (owner == null || serverAuto || Mitabex.loginState != 1) {
            return;
        }
        Vector allies = owner.getAllies();
        Vector enemies = owner.getEnemies();
        CharacterStats self = allies.isEmpty() ? null : (CharacterStats) allies.elementAt(0);
        ChatChannel action = null;
        Vector targets = enemies;
        if (self != null && self.getHp() < 50) {
            if (autoHeal && !owner.getItems().isEmpty()) {
                action = (ChatChannel) owner.getItems().elementAt(0);
                targets = allies;
            } else if (autoAvoid) {
                action = find(owner.getSkills(), "闪躲");
            }
        }
        if (action == null) {
            action = find(owner.getSkills(), skill);
        }
        StringBuffer commands = new StringBuffer();
        if (action != null) {
            commands.append(action.getText(targets));
        }
        ChatChannel petAction = find(owner.getPetSkills(), secondSkill);
        if (petAction != null && self != null && self.getNext() != null && !self.getNext().isDead()) {
            if (commands.length() > 0) {
                commands.append('\n');
            }
            commands.append(petAction.getText(enemies));
        }
        if (commands.length() > 0) {
            mitabex.getSession().sendCommand(commands.toString());
        }
    }

    private static ChatChannel find(Vector options, String name) {
        if (name.length() == 0) {
            return null;
        }
        for (int i = 0; i < options.size(); i++) {
            ChatChannel option = (ChatChannel) options.elementAt(i);
            if (option.getLabel() != null && option.getLabel().indexOf(name) != -1) {
                return option;
            }
        }
        return null;
    }

    public final void read(DataInputStream in) throws IOException {
        autoHeal = in.readBoolean();
        autoAvoid = in.readBoolean();
        skill = in.readUTF();
        secondSkill = in.readUTF();
        noSkill = in.readBoolean();
    }

    public final void write(DataOutputStream out) throws IOException {
        out.writeBoolean(autoHeal);
        out.writeBoolean(autoAvoid);
        out.writeUTF(skill);
        out.writeUTF(secondSkill);
        out.writeBoolean(noSkill);
    }
}
