import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;
import giny.model.RootGraph;

import java.util.Iterator;

/**
 * Splits a graph by repeated merge phases and keeps the phase with the lowest ratio of cut weight
 * to smaller side size. The seed ends up in the right part.
 */
public class MinCut
{
   // Stored root graph indices of the original nodes and edges,
   // used to restore the network.
   
   private final int [] edges;
   private final int [] nodes;
   private final int nodecount;
   private final int edgecount;
   
   // "Seed" node -- guaranteed to remain in same
   // component (rnetwork).
   
   private final Node seed;
   
   // Holds local network during minimal cuts
   // searching.
   
   private GraphPerspective network;
   
   // Holds root network during minimal cuts
   // searching.
   
   private final RootGraph root;
   
   private final NodeInfoTable nodeInfoTable;
   
   // Holds minimal cut fraction and its node,
   // as well as the current value of minimal
   // cut fraction.
   
   private int mincut;
   private double minratio;
   private int mincutnode;
 
   // Holds the resulting parts after the
   // min cut is found.
   
   private GraphPerspective lnetwork;
   private GraphPerspective rnetwork;

   // On every phase, moves src node to V\A
   // and recalculates key values of remaining
   // vertices -- V-A. Need queue entries in
   // order to update their keys efficiently.

   private void moveNode(Node src, NodeQueue vPminusA )
   {
      // Collects every edge of src still visible in the working network, so weights from merged
      // nodes are counted.
      int [] sroot_edges = network.getAdjacentEdgeIndicesArray(network.getIndex(src), false, true, true);

      for(int index=0; index<sroot_edges.length; index++)
      {
         Edge sroot_edge = network.getEdge(sroot_edges[index]);
         Node vertex_i = NetworkOps.getNeighbor(src, sroot_edge);
         // Nodes already extracted are ignored by updateNodeKey, so only keys of nodes still
         // outside A grow.
         vPminusA.updateNodeKey(vertex_i, nodeInfoTable.getEdgeWeight(sroot_edge));
      }
   }

   // Merges two edges by adding the weight
   // of the second edge to the first.

   private void mergeEdges(Edge ledge, Edge redge)
   {
      // Parallel edges collapse into one. For example, weights 2 and 3 become a single edge of
      // weight 5.
      nodeInfoTable.setEdgeWeight(ledge, nodeInfoTable.getEdgeWeight(ledge)+nodeInfoTable.getEdgeWeight(redge));
   }

   // Adds a new edge between src and trg
   // to network and inserts it into the
   // node info table with the weight of redge.
   // Do not insert loops.

   private void newEdge(Edge redge, Node src, Node trg)
   {
      // A loop would count toward the cut of its own node, so it is dropped.
      if (src.equals(trg)) return;

      int [] new_edge = new int[1];
      new_edge[0] = root.createEdge(src, trg);

      int [] nodes = new int[2];
      nodes[0] = network.getIndex(src);
      nodes[1] = network.getIndex(trg);

      GraphPerspective new_net = root.createGraphPerspective(nodes, new_edge);
      // join returns a new perspective, so network must be reassigned before the new edge can be
      // looked up.
      network = network.join(new_net);

      nodeInfoTable.insertEdge(network.getEdge(new_edge[0]), nodeInfoTable.getEdgeWeight(redge));
   }

   // Merges Vj to V^ -- this really
   // corresponds to A = A U {Vj}.
   // The merged node is hidden and
   // src is recorded as its parent.

   private void appendNode(Node src, Node trg)
   {
      // trg's edges are read before trg is hidden, while they are still visible.
      int [] sroot_edges = network.getAdjacentEdgeIndicesArray(network.getIndex(trg), false, true, true);

      for(int index=0; index<sroot_edges.length; index++)
      {
         Edge sroot_edge = network.getEdge(sroot_edges[index]);
         Node vertex_j = NetworkOps.getNeighbor(trg, sroot_edge);

         Edge source_edge = NetworkOps.getEdge(network, src, vertex_j);

         if (source_edge != null)   // edge already exists, increase weight -- may be edge if vertex_j = src
            mergeEdges(source_edge, sroot_edge);
         else // edge doesn't exist
            newEdge(sroot_edge, src, vertex_j);
      }

      // Hiding trg removes it and its edges, so each phase shrinks the network by one node.
      network.hideNode(trg);
      // This also adds trg's weight to src's, which later serves as a side size.
      nodeInfoTable.setNodeParent(trg, src);
   }

   // Restores network to using all nodes and
   // edges -- this includes nodes from lnetwork.
   // Restores using the stored copy of indices.

   private void restoreNetwork()
   {
      // Hides everything first, then brings back only the stored original indices.
      Iterator node_view_iterator = network.nodesIterator();

      while (node_view_iterator.hasNext())
      {
         Node node = (Node) node_view_iterator.next();
         network.hideNode(node);
      }

      for(int i=0; i<nodecount; i++)
         network.restoreNode(nodes[i]);

      for(int i=0; i<edgecount; i++)
         network.restoreEdge(edges[i]);
   }
   
   private int min(int a, int b)
   {
      if (a < b)
         return a;
      else
         return b;
   }

   // One phase of the MinCut() algorithm.
   // Returns the weight of the cut of the phase.

   private int minCutPhase()
   {
      int sep_weight;
      
      // Built fresh each phase with every key 0, because the merged network differs each time.
      NodeQueue vPminusA = new NodeQueue(network, nodeInfoTable);
      // The seed starts A and is never extracted, so it is never merged away.
      vPminusA.removeNode(seed);
   
      // Select rest.
      
      Node src = seed;
      Node trg = null;
      
      while(vPminusA.getSize() > 1)
      {
         // Remove closest node from V\A
         // and merge it to A.
         
         moveNode(src, vPminusA);
         src = vPminusA.extractMax();
      }
      
      // After this move, the lone entry's key is the total weight between trg and the rest, which
      // is the cut of the phase.
      moveNode(src, vPminusA);
      sep_weight = vPminusA.getTop();
      
      trg = vPminusA.extractMax();

      // Store possible minimal cut fraction.
      
      int mincut_frac_size = nodeInfoTable.getWeight(trg);
      // Side size is capped by the other side. For example, weight 3 of 10 nodes gives 3, and
      // weight 8 gives 2.
      int mincut_frac = min(mincut_frac_size, nodecount - mincut_frac_size);
      // Double division: a 0 divisor yields Infinity or NaN, which never beats minratio.
      double mincut_fraction = 1.0*sep_weight/mincut_frac;

      // if current min cut fraction is
      // better than previous candidates,
      // store this information.

      if (mincut_fraction < minratio)
      {
         minratio = mincut_fraction;
         mincut = sep_weight;
         mincutnode = trg.getRootGraphIndex();
      }

      // Do the merging.

      appendNode(src, trg);

      return sep_weight;
   }
   
   // Creates partition of input graph
   // resulting from the min cut procedure.
   // The resulting arrays of root graph indices
   // are then turned into the two new
   // GraphPerspectives.

   private void partition(GraphPerspective aroot)
   {
      DynamicIntArray Vll = new DynamicIntArray(nodecount);
      DynamicIntArray Vlr = new DynamicIntArray(nodecount);
      
      int seedIndex = seed.getRootGraphIndex();
      Iterator it = aroot.nodesIterator();
      
      while(it.hasNext())
      {
         Node node = (Node) it.next();
         int nodeRootIndex = node.getRootGraphIndex();
         
         // Every hidden node has a parent, and the seed is never hidden, so this walk always ends.
         // It stops at whichever of the two it meets first.
         while(nodeRootIndex != seedIndex && nodeRootIndex != mincutnode)
            nodeRootIndex = nodeInfoTable.getNodeParent(nodeRootIndex);
         
         // If mincutnode is still the seed, as for a single-node input, the node goes to the right
         // part only.
         if (nodeRootIndex == mincutnode && nodeRootIndex != seedIndex)
            Vll.add(node.getRootGraphIndex());
         
         if (nodeRootIndex == seedIndex)
            Vlr.add(node.getRootGraphIndex());
      }

      lnetwork = aroot.createGraphPerspective(Vll.toArray());
      rnetwork = aroot.createGraphPerspective(Vlr.toArray());
   }
   
   //
   // public interface
   //

   public GraphPerspective getLeftPart() { return lnetwork; }
   public GraphPerspective getRightPart() { return rnetwork; }

   public MinCut(GraphPerspective input_network)
   {
      // Create a duplicate of input.

      network = input_network.createGraphPerspective(input_network.getNodeIndicesArray());
      
      root = network.getRootGraph();

      // Create map for node info table.
      // Also for easy of use, we make it known to this whole
      // class.
      
      nodeInfoTable = new NodeInfoTable(network);
      
      // Set minimal cut fraction to make input graph's
      // first min cut attempt update it -- arbitrarily
      // set its dependent value -- mincutnode -- to the
      // first node in the network.

      mincut = network.getEdgeCount()+1;   // minimal cut-size
      // Any phase cut is at most the edge count, and the divisor is at least 1, so the first real
      // phase always updates this.
      minratio = 1.0*mincut;
      Iterator vertexit = network.nodesIterator();
      // Throws NoSuchElementException on an empty input.
      seed = (Node) vertexit.next();
      mincutnode = seed.getRootGraphIndex();
      
      // Data structure for storing copy
      // of network.
   
      nodecount = network.getNodeCount();
      nodes = new int[nodecount];
      
      int i=0;
      vertexit = network.nodesIterator();
      
      while(vertexit.hasNext())
      {
         Node vertex = (Node) vertexit.next();
         nodes[i++] = vertex.getRootGraphIndex();
      }

      edgecount = network.getEdgeCount();
      edges = new int[edgecount];
      
      i=0;
      Iterator edgeit = network.edgesIterator();
      
      while(edgeit.hasNext())
      {
         Edge edge = (Edge) edgeit.next();
         edges[i++] = edge.getRootGraphIndex();
      }

      // Apply MinCut() algorithm until a single
      // node remains.

      while(network.getNodeCount() > 1)
      {
         minCutPhase();
      }
      
      partition(input_network);
   }
}
