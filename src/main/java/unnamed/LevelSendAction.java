/*
 * Button that sends the command "t l " plus levels[l] through the owner's platform session;
 * levels[l] of 12 sends "t l 12".
 */
package unnamed;

final class LevelSendAction extends Button {
	private LoadTask owner;
	final private short[] levels;
	final private int l;
	LevelSendAction(LoadTask owner, String n, short[] levels, int l){
		super(n);
		this.owner = owner;
		this.levels = levels;
		this.l = l;
	}

	public final void onAction(ActionEvent a){
		MainPanel.getPlatform(owner.owner.owner).getSession().sendCommand("t l "+levels[l]);
	}
}
