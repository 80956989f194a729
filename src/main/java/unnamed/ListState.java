/*
 * Mutable holder for a list's selected index, scroll offset and item count, with plain accessors
 * and no range checks.
 */
package unnamed;

public final class ListState {
  /**
   * Starts at -1 while scroll and count start at 0. Setters accept any value, so callers must keep
   * them consistent.
   */
  private int selected = -1;
  private int scroll = 0;
  private int count = 0;
  
  public final int getSelected() {
    return selected;
  }
  
  public final void setSelected(int value) {
    selected = value;
  }
  
  public final int getScroll() {
    return scroll;
  }
  
  public final void setScroll(int value) {
    scroll = value;
  }

  public final int getCount() {
    return count;
  }
  
  public final void setCount(int value) {
    count = value;
  }
  
  
  public ListState() {
  }
}
