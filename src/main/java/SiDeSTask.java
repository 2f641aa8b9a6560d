import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;

import giny.model.GraphPerspective;

import javax.swing.JOptionPane;

/**
 * A Task (Thread) that performs the SiDeS algorithm.
 * First, it finds all graph components of the network.
 * Then, it performs the algorithm for each component.
 */
public class SiDeSTask implements Task {

    private TaskMonitor taskMonitor = null;
    private boolean interrupted = false;
    private CyNetwork network = null;
    private volatile SiDeSAlgorithm alg = null;

    /**
     * Creates the task for the given network.
     * Shows a message if the network is missing or empty.
     * @param network the CyNetwork to analyze
     */
    public SiDeSTask(CyNetwork network) {

        // For a missing or empty network a message is shown and network stays null, so run returns
        // without doing anything.
        if (network == null || network.getNodeCount() < 1) {
            JOptionPane.showMessageDialog(Cytoscape.getDesktop(), "Please select a network first.");
            return;
        } else {
            this.network = network;
        }
    }

    /**
     * Executes Task
     */
    public void run() {
        // setTaskMonitor must be called before run; it may be called only once.
        if (this.taskMonitor == null) {
            throw new IllegalStateException("Task Monitor is not set.");
        }
        if (network == null) {
            return;
        }

        alg = new SiDeSAlgorithm(network, taskMonitor);
        taskMonitor.setStatus("Removing self-interactions...");
        // Self-loops are hidden before the parameters are taken, so they do not count toward the
        // maximal degree.
        alg.removeSelfLoops();

        taskMonitor.setStatus("Getting network parameters...");
        alg.getNetworkParameters();
        
        // remove single "hairs" from the network
        taskMonitor.setStatus("Removing nodes with degree 1...");
        alg.hairCut();

        // Find connected components and do SiDeS for each component
        taskMonitor.setStatus("Finding connected components...");
        // Components are found on the network with self-loops and hairs already hidden.
        ConnectedComponents con = new ConnectedComponents(network);
        int ncomp = 0;
        while(con.hasComponent()) {
            GraphPerspective component = con.nextComponent();
            ncomp++;
            taskMonitor.setStatus("Starting recursive min-cut on component "+ncomp);
            alg.recursiveMinCut(component);
        }

        taskMonitor.setStatus("Restoring network...");
        // Restored before the results dialog opens, so the network is whole again; the clusters
        // keep only root graph indices.
        alg.restoreNetwork();

        MCODEResultsDialog rdialog = new MCODEResultsDialog(Cytoscape.getDesktop(), alg.sigclusters, network, null);
        rdialog.pack();
        // The dialog and a finished flag are stored on the network under these keys.
        network.putClientData("SiDeS_dialog", rdialog);
        network.putClientData("SiDeS_running", new Boolean(false));
        rdialog.setVisible(true);
    }

    /**
     * Halts the Task: cancels the running algorithm.
     */
    public void halt() {
        this.interrupted = true;
        // alg is assigned only once run has started; before that there is nothing to cancel.
        if (alg != null)
            alg.cancel();
    }

    /**
     * Sets the Task Monitor.
     *
     * @param taskMonitor TaskMonitor Object.
     */
    public void setTaskMonitor(TaskMonitor taskMonitor) throws IllegalThreadStateException {
        if (this.taskMonitor != null) {
            throw new IllegalStateException("Task Monitor is already set.");
        }
        this.taskMonitor = taskMonitor;
    }

    /**
     * Gets the Task Title.
     *
     * @return Task Title.
     */
    public String getTitle() {
        return "SiDeS: Identification of Statistically Significant Dense Sugraphs";
    }


}
