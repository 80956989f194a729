package unnamed;

final class SkillListener implements SelectionListener {
	SkillListener(ConfigPanel panel) {
	}

	/**
	 * Index 0, the plain attack, stores an empty skill.
	 */
	public final void onSelectionChanged(int index) {
		UserManager.getInstance().setSkill(index == 0 ? "" : ConfigPanel.getAttackTypes().elementAt(index).toString());
	}
}
