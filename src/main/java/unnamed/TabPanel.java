package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Tab bar on top, the chosen tab's panel below. Choosing a tab swaps the panel in
 * (ListSelectionHandler); the content background and border are drawn by PaintDispatcher.
 */
public class TabPanel extends ComponentContainer {
    private ContainerPanel list = new ContainerPanel(new VectorListModel(new Vector()));
    private ComponentContainer content = new ComponentContainer(new MenuModel());
    /** Tab item (the Button in the list model) to its panel. */
    private Hashtable panels = new Hashtable();
    private ListSelectionHandler selector = new ListSelectionHandler(this);

    public TabPanel() {
        super(new MenuModel());
        list.tabs = this;
        list.addSelectionListener(selector);
        content.getStyle().applyTo(new PaintDispatcher(this));
        addComponent("North", list);
        addComponent("Center", content);
    }

    public void addTab(String title, Component panel) {
        Button tab = new Button(title);
        panels.put(tab, panel);
        list.getModel().addItem(tab);
        // The first tab is shown at once; the selection already points at it.
        if (list.getItemCount() == 1) {
            selector.onSelectionChanged(0);
        }
    }

    public void selectTab(int index) {
        list.setSelectedIndex(index);
    }

    static ContainerPanel getList(TabPanel tabPanel) {
        return tabPanel.list;
    }

    static ComponentContainer getContent(TabPanel tabPanel) {
        return tabPanel.content;
    }

    static Hashtable getPanelCache(TabPanel tabPanel) {
        return tabPanel.panels;
    }

    protected String getTypeName() {
        return "TabbedPane";
    }
}
