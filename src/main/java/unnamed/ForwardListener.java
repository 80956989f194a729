/*
 * Sends action coordinates to the target container's handleAction, and any selection change to
 * handleSelection, dropping the index.
 */
package unnamed;

// 界面容器事件转发监听器

final class ForwardListener implements InputListener, SelectionListener {
    private ContainerPanel target;

    ForwardListener(ContainerPanel target) {
        this.target = target;
    }

    public final void onAction(int x, int y) {
        this.target.handleAction(x, y); }

    public final void onSelectionChanged(int index) {
        this.target.handleSelection();
    }
}
