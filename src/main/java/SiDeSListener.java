import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the main menu item.
 * Executes a SiDeSTask.
 */
public class SiDeSListener implements ActionListener {
    
    /**
     * Creates and runs a new SiDeSTask.
     * @param e a menu ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // See if a network is selected
        CyNetwork network = Cytoscape.getCurrentNetwork();
        // Without a current network nothing runs; the message goes only to standard error.
        if (network == null) {
            System.err.println("No network selected.");
            return;
        }
        
        SiDeSTask task = new SiDeSTask(network);
        JTaskConfig config = new JTaskConfig();
        // With the cancel button shown, cancelling reaches SiDeSTask.halt, which stops the
        // algorithm and restores hidden nodes and edges.
        config.displayCancelButton(true);
        config.displayStatus(true);
        
        TaskManager.executeTask(task, config);
    }
    
}
