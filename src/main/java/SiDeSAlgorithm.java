import cytoscape.CyNetwork;
import cytoscape.task.TaskMonitor;

import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Finds statistically significant dense subgraphs by recursive min-cuts.
 */
public class SiDeSAlgorithm {

    private CyNetwork network;
    private DynamicIntArray hiddennodes;
    private DynamicIntArray hiddenedges;
    public ArrayList sigclusters;

    private TaskMonitor taskMonitor;
    private volatile boolean cancelled = false;
    private int done = 0;

    private int n; //number of nodes in the network
    private double p; //density of the network
    private double logn; // log(n)
    private double loglogn; // log(log(n))

    /**
     * The constructor.
     * Sets the appropriate parameters.
     * @param network a CyNetwork to analyze
     * @param taskMonitor a TaskMonitor for reporting progress
     */
    public SiDeSAlgorithm(CyNetwork network, TaskMonitor taskMonitor) {
        this.network = network;
        this.taskMonitor = taskMonitor;
        // Every node or edge hidden by this class has its root graph index recorded here, so
        // restoreNetwork can bring it back; the initial sizes are only starting capacities.
        hiddennodes = new DynamicIntArray(network.getNodeCount());
        hiddenedges = new DynamicIntArray(network.getEdgeCount());
        sigclusters = new ArrayList();
    }

    /**
     * Determines and sets the parameters of the network:
     * n, number of nodes
     * p, density of the network (maximal degree divided by n-1)
     */
    public void getNetworkParameters() {
        if (this.cancelled)
            return;

        n = network.getNodeCount();
        // n is read after self-loops are hidden but before hairCut, so logn and p still count the
        // nodes hairCut will hide.
        logn = log(n);
        loglogn = log(logn);
        int maxdegree = 0;
        for (Iterator nit=network.nodesIterator(); nit.hasNext();) {
            Node node = (Node)nit.next();
            int nodedegree = network.getDegree(node);
            if (nodedegree > maxdegree)
                maxdegree = nodedegree;
        }
        // Example: a maximal degree of 5 among 51 nodes gives p = 5/50 = 0.1.
        p = 1.0*maxdegree/(n-1); // pattern density of network
    }

    /**
     * hides all edges of the form (node, node), i.e. self-interactions
     */
    public synchronized void removeSelfLoops() {
        if (this.cancelled)
            return;

        Edge redge;
        for (Iterator eit=network.edgesIterator(); eit.hasNext();) {
            redge = (Edge)eit.next();
            Node source = redge.getSource();
            Node target = redge.getTarget();
            if (source.equals(target)) {
                // The index is recorded before hiding so restoreNetwork can restore the edge.
                hiddenedges.add(redge.getRootGraphIndex());
                network.hideEdge(redge);
            }
        }
    }

    /**
     * hides nodes with degree <= 1 (and their edges),
     * repeated until no such node is left or the run is cancelled
     */
    public synchronized void hairCut() {
        if (this.cancelled)
            return;

        int removed;
        // Repeats because hiding a node lowers its neighbours' degrees; in a path a-b-c-d, b and c
        // can drop to degree 1 only after the ends are gone.
        do {
        removed = 0;
        for (Iterator nit=network.nodesIterator(); nit.hasNext();) {
            Node node = (Node)nit.next();
            if (network.getDegree(node) <= 1) {
                // Adjacent edges are recorded and hidden before the node itself.
                int[] adjEdges = network.getAdjacentEdgeIndicesArray(node.getRootGraphIndex(), false, true, true);
                for (int i = 0; i < adjEdges.length; i++) {
                    hiddenedges.add(adjEdges[i]);
                    network.hideEdge(adjEdges[i]);
                }
                removed++;
                hiddennodes.add(node.getRootGraphIndex());
                network.hideNode(node);
            }
        }
        } while (removed > 0 && !this.cancelled);
    }

    /**
     * restore hidden nodes/edges in the network
     */
    public synchronized void restoreNetwork() {
        // Nodes are restored before edges, so each edge's endpoints are present again when it
        // returns.
        int[] hiddennodesarr = hiddennodes.toArray();
        for (int i = 0; i < hiddennodesarr.length; i++ )
            network.restoreNode(hiddennodesarr[i]);

        int[] hiddenedgesarr = hiddenedges.toArray();
        for (int i = 0; i < hiddenedgesarr.length; i++ )
            network.restoreEdge(hiddenedgesarr[i]);
    }

    private double log(double x) {
        return Math.log(x);
    }

    private double log(int n) {
        return Math.log(1.0*n);
    }

    /**
     * Computes the significance value of a subgraph.
     * The density is computed as the average degree
     * divided by the maximal possible degree.
     * @param perspective the subgraph
     * @return significance value
     */
    private double computeSignificance(GraphPerspective perspective) {
        if (this.cancelled)
            return 1.0;

        int s = perspective.getNodeCount();
        int e = perspective.getEdgeCount();
        // Example: s = 4 nodes and e = 5 edges give d = 10/12, about 0.83.
        double d = 2.0*e/(s*(s-1)); // density of subgraph
        // A subgraph no denser than twice the network density gets 1.0, which recursiveMinCut
        // treats as not significant.
        if (d <= 2*p)
            return 1.0;

        double lambda;
        // lambda is the relative entropy of density d against p; at d = 1 the (1-d) term vanishes,
        // leaving log(1/p).
        if (d < 1)
            lambda = d*log(d/p) + (1-d)*log((1-d)/(1-p));
        else
            lambda = log(1.0/p);
        // s0 is a size threshold: only subgraphs with more than s0 nodes can score below 1.
        double s0 = (logn-loglogn+log(lambda))/lambda;
        double sigvalue = 1;
        if (s > s0) {
            // Example: s0 = 4, s = 6, n = 100 gives alpha = 0.5 and (1 + 0.5*4.605)/100^2, about
            // 0.00033.
            double alpha = (1.0*s-s0)/s0;
            sigvalue = (1+alpha*logn)/(Math.pow(1.0*n,alpha*s0));
        }

        return sigvalue;
    }
    
    /**
     * Performs a recursive min-cut on the given subgraph.
     * Stop criterion is the significance value of the subgraph.
     * @param perspective the subgraph
     */
    public void recursiveMinCut(GraphPerspective perspective) {
        if (this.cancelled)
            return;
        
        // Subgraphs with fewer than 3 nodes are never tested or reported, but their nodes still
        // count toward progress.
        if (perspective.getNodeCount() < 3) { // last level
            done += perspective.getNodeCount();
            // Percentage of nodes settled so far, as integer arithmetic, over the node count
            // visible at this moment.
            taskMonitor.setPercentCompleted(100*done/network.getNodeCount());
            return;
        }

        double sig = computeSignificance(perspective);
        System.out.println(""+perspective.getNodeCount()+" "+perspective.getEdgeCount()+" "+sig);
        // Any value below 1.0 counts as significant; such a subgraph is kept whole and not split
        // further.
        if (sig < 1.0) {
            // Subgraph is significant
            sigclusters.add(new SignificantCluster(perspective, sig));
            done += perspective.getNodeCount();
            taskMonitor.setPercentCompleted(100*done/network.getNodeCount());
        } else {
            // Subgraph is not significant
            MinCut minCut = new MinCut(perspective);
            GraphPerspective leftSubgraph = minCut.getLeftPart();
            GraphPerspective rightSubgraph = minCut.getRightPart();
            this.recursiveMinCut(leftSubgraph);
            this.recursiveMinCut(rightSubgraph);
        }
    }

    /**
     * Stops the algorithm (called from dialog, when
     * cancel button is pressed).
     */
    public void cancel() {
        // Every public step checks this flag first and returns, so the remaining recursion unwinds
        // without further work.
        this.cancelled = true;

        // restore nodes/edges; this waits for a step that hides them to end, so none is hidden
        // after the restore
        restoreNetwork();
    }
}
