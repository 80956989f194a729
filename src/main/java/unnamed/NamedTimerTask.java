/*
 * Titled Dialog subclass whose isClosable returns true.
 */
package unnamed;

final class NamedTimerTask extends Dialog {
  NamedTimerTask(String title) {
    super(title);
  }

  protected final boolean isClosable() {
    return true;
  }
}
