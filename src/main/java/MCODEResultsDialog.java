import cytoscape.CyNetwork;

import giny.model.GraphPerspective;
import giny.model.Node;

import java.awt.Frame;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The results window: one row per significant cluster, in the order found,
 * with its size, p-value and nodes.
 */
public class MCODEResultsDialog extends JDialog {

    JTable table;

    /**
     * Creates the results window; it is not modal.
     * @param parent the desktop
     * @param clusters the SignificantClusters found
     * @param network the network the clusters were found in
     * @param images images of the clusters, may be null
     */
    public MCODEResultsDialog(Frame parent, ArrayList clusters, CyNetwork network, Image[] images) {
        super(parent, "SiDeS Results", false);
        Object[][] rows = new Object[clusters.size()][];
        for (int i = 0; i < clusters.size(); i++) {
            SignificantCluster cluster = (SignificantCluster) clusters.get(i);
            GraphPerspective subgraph = cluster.inducedNetwork(network);
            StringBuffer nodes = new StringBuffer();
            for (Iterator nit = subgraph.nodesIterator(); nit.hasNext();) {
                if (nodes.length() > 0)
                    nodes.append(", ");
                nodes.append(((Node) nit.next()).getIdentifier());
            }
            rows[i] = new Object[] {new Integer(i + 1), new Integer(subgraph.getNodeCount()),
                    new Integer(subgraph.getEdgeCount()), new Double(cluster.pValue()), nodes.toString()};
        }
        table = new JTable(rows, new String[] {"Cluster", "Nodes", "Edges", "P-value", "Node IDs"});
        getContentPane().add(new JScrollPane(table));
    }
}
