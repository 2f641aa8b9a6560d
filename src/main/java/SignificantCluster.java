import cytoscape.CyNetwork;

import giny.model.GraphPerspective;

/**
 * A significant cluster of nodes:
 * the indices of its nodes in the root graph
 * together with its significance value.
 */
class SignificantCluster {

    /* variable to store the list of nodes (root graph indices) */
    private int[] nodes; 
    /**
     * Significance value from computeSignificance, always below 1.0 for stored clusters.
     */
    private double pvalue;

    /**
     * The constructor: stores the root graph indices
     * of the nodes of the given subgraph and its
     * significance value.
     */
    public SignificantCluster(GraphPerspective g, double sig) {
        this.pvalue = sig;
        // Only node indices are kept; inducedNetwork builds a new perspective from them on the
        // network it is given.
        this.nodes = g.getNodeIndicesArray();
    }

    public GraphPerspective inducedNetwork(CyNetwork network) {
        return network.createGraphPerspective(nodes);
    }

    public double pValue() {
        return this.pvalue;
    }
    
}
