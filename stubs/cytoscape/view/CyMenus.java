// Stand-in for the Cytoscape 2 desktop's menus (stubs/).

package cytoscape.view;

import javax.swing.JMenu;

public class CyMenus {

    private final JMenu operationsMenu = new JMenu("Operations");

    public JMenu getOperationsMenu() {
        return operationsMenu;
    }
}
