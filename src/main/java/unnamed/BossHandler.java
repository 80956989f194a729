/*
 * Declares no members of its own and only extends GameListener.
 */
package unnamed;

public interface BossHandler extends GameListener {
}
