/*
 * Stores the chosen entry as the second skill, or empty at index 0, and marks no skill only when
 * this and the host's skill choice are both at index 0.
 */
package unnamed;

// 选项框选择监听器

final class ChoiceListener implements SelectionListener {
    private ConfigPanel host;

    ChoiceListener(ConfigPanel host) {
        this.host = host;
    }

    public final void onSelectionChanged(int index) {
        UserManager.getInstance().setSecondSkill(index == 0 ? "" : ConfigPanel.getSkillNames().elementAt(index).toString());
        UserManager.getInstance().setNoSkill(index == 0 && ConfigPanel.getSkillChoice(host).getSelectedIndex() == 0);
    }
}
