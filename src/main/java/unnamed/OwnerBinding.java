/*
 * Component tied to a MainPanel: any text set on it is run through MainPanel.executeCommand, and
 * the form it reports is that panel.
 */
package unnamed;

final class OwnerBinding extends Component {
  private MainPanel owner;

  OwnerBinding(MainPanel owner) {
    this.owner = owner;
  }

  protected final void setText(String text) {
    MainPanel.executeCommand(this.owner, text);
  }

  public final Form getForm() {
    return this.owner;
  }
}
