// Stand-in for the Cytoscape 2 desktop (stubs/): a frame whose menu bar holds an Operations menu.

package cytoscape.view;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

public class CytoscapeDesktop extends JFrame {

    private final CyMenus cyMenus = new CyMenus();

    public CytoscapeDesktop() {
        super("Cytoscape 2 desktop (stand-in)");
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(cyMenus.getOperationsMenu());
        setJMenuBar(menuBar);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(640, 480);
    }

    public CyMenus getCyMenus() {
        return cyMenus;
    }
}
