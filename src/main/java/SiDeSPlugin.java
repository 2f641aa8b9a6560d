import cytoscape.Cytoscape;
import cytoscape.plugin.CytoscapePlugin;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Cytoscape creates this plugin when loading it; the constructor registers the menu entry.
 */
public class SiDeSPlugin extends CytoscapePlugin {

    /**
     * This constructor creates a new SiDeS menu item,
     * adds an action listener, and adds it to the operations menu.
     */
    public SiDeSPlugin() {
        // create the menu item and add action listener
        // which runs SiDeS on the current network
        JMenu operationsMenu = Cytoscape.getDesktop().getCyMenus().getOperationsMenu();
        JMenu SiDeSMenu = new JMenu("SiDeS  ");
        JMenuItem runSiDeSMenuItem = new JMenuItem("Run SiDeS on selected network");
        // Each click creates a new task for whichever network is current at that moment.
        runSiDeSMenuItem.addActionListener(new SiDeSListener());
        SiDeSMenu.add(runSiDeSMenuItem);
        operationsMenu.add(SiDeSMenu);
    }

    public String describe() {
        return "Identifies dense subgraphs in a network using the HCS algorithm, uses statistical significance as stopping criterion.";
    }

}
