// Stand-in for the Cytoscape 2 host's giny graph model (stubs/): the visible nodes and edges of a
// root graph. Every index is a root graph index; hiding a node hides its edges; hiding what is
// hidden or restoring what is visible changes nothing.

package giny.model;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public class GraphPerspective
{
   private final RootGraph root;
   private final BitSet nodes;
   private final BitSet edges;
   
   protected GraphPerspective(RootGraph root, BitSet nodes, BitSet edges)
   {
      this.root = root;
      this.nodes = nodes;
      this.edges = edges;
   }
   
   // An index array may repeat an index.
   
   static BitSet bits(int [] indices)
   {
      BitSet set = new BitSet();
      for (int i=0; i<indices.length; i++)
         set.set(indices[i]);
      return set;
   }
   
   private static int [] indices(BitSet set)
   {
      int [] array = new int[set.cardinality()];
      int k=0;
      for (int i=set.nextSetBit(0); i>=0; i=set.nextSetBit(i+1))
         array[k++] = i;
      return array;
   }
   
   public RootGraph getRootGraph() { return root; }
   public int getNodeCount() { return nodes.cardinality(); }
   public int getEdgeCount() { return edges.cardinality(); }
   public int [] getNodeIndicesArray() { return indices(nodes); }
   public int getIndex(Node node) { return node.getRootGraphIndex(); }
   public Edge getEdge(int index) { return root.getEdge(index); }
   
   // The iterators walk a copy, so the perspective may change meanwhile.
   
   public Iterator nodesIterator()
   {
      ArrayList list = new ArrayList();
      for (int i=nodes.nextSetBit(0); i>=0; i=nodes.nextSetBit(i+1))
         list.add(root.getNode(i));
      return list.iterator();
   }
   
   public Iterator edgesIterator()
   {
      ArrayList list = new ArrayList();
      for (int i=edges.nextSetBit(0); i>=0; i=edges.nextSetBit(i+1))
         list.add(root.getEdge(i));
      return list.iterator();
   }
   
   // Edges are directed; undirected edges are not modelled.
   
   public int [] getAdjacentEdgeIndicesArray(int node, boolean undirected, boolean incoming, boolean outgoing)
   {
      BitSet adjacent = new BitSet();
      Iterator it = root.getNode(node).edges.iterator();
      while (it.hasNext())
      {
         Edge edge = (Edge) it.next();
         if (edges.get(edge.getRootGraphIndex())
             && ((incoming && edge.getTarget().getRootGraphIndex() == node)
                 || (outgoing && edge.getSource().getRootGraphIndex() == node)))
            adjacent.set(edge.getRootGraphIndex());
      }
      return indices(adjacent);
   }
   
   public int getDegree(Node node)
   {
      return getAdjacentEdgeIndicesArray(node.getRootGraphIndex(), true, true, true).length;
   }
   
   public List edgesList(Node from, Node to)
   {
      ArrayList list = new ArrayList();
      Iterator it = from.edges.iterator();
      while (it.hasNext())
      {
         Edge edge = (Edge) it.next();
         if (edges.get(edge.getRootGraphIndex()) && edge.getSource() == from && edge.getTarget() == to)
            list.add(edge);
      }
      return list;
   }
   
   public void hideNode(Node node)
   {
      nodes.clear(node.getRootGraphIndex());
      Iterator it = node.edges.iterator();
      while (it.hasNext())
         hideEdge((Edge) it.next());
   }
   
   public void hideNodes(int [] indices)
   {
      for (int i=0; i<indices.length; i++)
         hideNode(root.getNode(indices[i]));
   }
   
   public void hideEdge(Edge edge) { hideEdge(edge.getRootGraphIndex()); }
   public void hideEdge(int index) { edges.clear(index); }
   public void restoreNode(int index) { nodes.set(index); }
   public void restoreEdge(int index) { edges.set(index); }
   
   // The given nodes and this perspective's edges between them.
   
   public GraphPerspective createGraphPerspective(int [] nodeIndices)
   {
      BitSet subnodes = bits(nodeIndices);
      BitSet subedges = new BitSet();
      for (int i=edges.nextSetBit(0); i>=0; i=edges.nextSetBit(i+1))
      {
         Edge edge = root.getEdge(i);
         if (subnodes.get(edge.getSource().getRootGraphIndex()) && subnodes.get(edge.getTarget().getRootGraphIndex()))
            subedges.set(i);
      }
      return new GraphPerspective(root, subnodes, subedges);
   }
   
   // A new perspective with the nodes and edges of both.
   
   public GraphPerspective join(GraphPerspective other)
   {
      BitSet joinednodes = (BitSet) nodes.clone();
      BitSet joinededges = (BitSet) edges.clone();
      joinednodes.or(other.nodes);
      joinededges.or(other.edges);
      return new GraphPerspective(root, joinednodes, joinededges);
   }
}
