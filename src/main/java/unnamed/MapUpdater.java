/*
 * On action, stores the check box state as a Boolean for channel idx in the owner's enabled map,
 * replacing any earlier value.
 */
package unnamed;

final class MapUpdater implements ActionHandler {
	private AutoChatModule owner;
	final private int idx;
	final private CheckBox item;
	MapUpdater(AutoChatModule owner, int idx, CheckBox item){
		this.owner = owner;
		this.idx = idx;
		this.item = item;
	}

	public final void onAction(ActionEvent a){
		AutoChatModule.getChannelEnabled(owner).put(owner.channels.elementAt(idx), item.isChecked() ? new Boolean(true) : new Boolean(false));
	}
}
