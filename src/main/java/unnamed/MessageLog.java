/*
 * Collects allies, enemies and three option lists of chat commands in append-only vectors that the
 * getters hand out directly, so callers see and can change the live lists. size weighs allies with
 * a next item double, and toString writes a battle mode header, then allies, then enemies.
 */
package unnamed;

import cn.mitabex.dst.ChatCommand;
import cn.mitabex.dst.Mitabex;

import java.util.Vector;

public final class MessageLog {
    /**
     * Allies and enemies feed size and toString; UserManager reads the option vectors.
     */
    private Vector allies = new Vector();
    private Vector enemies = new Vector();
    private Vector skills = new Vector();
    private Vector petSkills = new Vector();
    private Vector items = new Vector();

    public final void addEnemy(CharacterStats stats) {
        this.enemies.addElement(stats);
    }

    public final void addAlly(CharacterStats stats) {
        this.allies.addElement(stats);
    }

    public final void addSkill(ChatCommand command) {
        this.skills.addElement(command);
    }

    public final void addPetSkill(ChatCommand command) {
        this.petSkills.addElement(command);
    }

    public final void addItem(ChatCommand command) {
        this.items.addElement(command);
    }


    public final Vector getAllies() {
        return this.allies;
    }

    public final Vector getEnemies() {
        return this.enemies;
    }

    public final Vector getSkills() {
        return this.skills;
    }

    public final Vector getPetSkills() {
        return this.petSkills;
    }

    public final Vector getItems() {
        return this.items;
    }


    /**
     * One line per enemy and per ally, plus one more for each ally with a next item. e.g.
     * 2 enemies and 3 allies, one chained, give 6.
     */
    public final int size() {
        // Each enemy counts once up front; allies are added in the loop.
        int count = this.enemies.size();

        // 带后续项的己方角色占两行
        for (int index = 0; index < this.allies.size(); ++index) {
            CharacterStats stats = (CharacterStats) this.allies.elementAt(index);
            ++count;
            if (stats.getNext() != null) {
                ++count;
            }
        }

        return count;
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        // getBusyFlag is a Boolean that may be null; when null the mode text is left out but the
        // newline still follows, so the first line may be empty.
        if (Mitabex.getBusyFlag() != null) {
            buffer.append("战斗模式：");
            buffer.append(Mitabex.getBusyFlag().booleanValue() ? "自动" : "手动");
        }


        buffer.append("\n");

        int index;
        // Allies come before enemies, each followed by a newline; e.g. one ally, one enemy and no
        // busy flag give a blank line, the ally line and the enemy line.
        for (index = 0; index < this.allies.size(); ++index) {
            buffer.append(((CharacterStats) this.allies.elementAt(index)).toString());
            buffer.append("\n");
        }

        for (index = 0; index < this.enemies.size(); ++index) {
            buffer.append(((CharacterStats) this.enemies.elementAt(index)).toString());
            buffer.append("\n");
        }

        return buffer.toString();
    }

}
