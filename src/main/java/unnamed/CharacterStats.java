/*
 * Holds one character's list index, name, and hp and energy percentages, with an optional link to
 * a next character so that a pair can be updated and printed together. applyFrom copies values out
 * of ListState entries matched by their selected index. toString prints this node and then the
 * linked one in brackets.
 */
package unnamed;

import java.util.Vector;

public final class CharacterStats {

	/**
	 * Starts at -1, so before setIndex is called only a state whose selected value is -1 matches
	 * this node.
	 */
	private int index = -1;
	private String name = null;
	private int hp = 0;
	private int energy = 0;
	/**
	 * toString follows this link through the whole chain, printing A [B [C]], but applyFrom
	 * reaches only one level.
	 */
	private CharacterStats next = null;

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(final int index) {
		this.index = index;
	}

	/**
	 * Trims the name and drops one leading colon, so " :abc " becomes "abc"; a null argument keeps
	 * the old name.
	 */
	public final void setName(final String name) {
		if (name != null) {
			this.name = name.trim();
			this.name = (this.name.startsWith(":") ? this.name.substring(1)
					: this.name);
		}
	}

	public final int getHp() {
		return this.hp;
	}

	public final void setHp(final int hp) {
		this.hp = hp;
	}

	public final void setEnergy(final int energy) {
		this.energy = energy;
	}

	public final CharacterStats getNext() {
		return this.next;
	}

	public final void setNext(final CharacterStats next) {
		this.next = next;
	}

	public final boolean isDead() {
		return this.hp <= 0;
	}

	/**
	 * Takes hp and energy from the states whose selected index matches this node or the next node
	 * (a round carries a state for each), so both change in one call; nodes beyond next are never
	 * touched.
	 */
	public final void applyFrom(final Vector states) {
		for (int i = 0; i < states.size(); ++i) {
			final ListState state;
			if ((state = (ListState) states.elementAt(i)).getSelected() == this.index) {
				this.hp = state.getScroll();
				this.energy = state.getCount();
				continue;
			}
			// Checked only when the state did not match this node, so a state whose selected value
			// fits both nodes updates only this one.
			if (this.next != null
					&& this.next.index == state.getSelected()) {
				this.next.hp = state.getScroll();
				this.next.energy = state.getCount();
				continue;
			}
		}
	}

	public final String toString() {
		final StringBuffer sb;
		(sb = new StringBuffer()).append(this.name).append("\uff1a");
		sb.append("\u8840\u91cf(").append(this.hp).append("%").append(") ");
		sb.append("\u7cbe\u529b(").append(this.energy).append("%").append(") ");
		if (this.next != null) {
			sb.append("[").append(this.next.toString()).append("]");
		} else {
			// Without a next node the trailing space after the energy part is removed; with one,
			// that space stays before the bracket.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
}
