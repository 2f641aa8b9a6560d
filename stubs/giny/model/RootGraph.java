// Stand-in for the Cytoscape 2 host's giny graph model (stubs/): holds every node and edge under
// its root graph index; GraphPerspectives show a part of them.

package giny.model;

import java.util.ArrayList;

public class RootGraph
{
   private final ArrayList nodes = new ArrayList();
   private final ArrayList edges = new ArrayList();
   
   public Node createNode(String identifier)
   {
      Node node = new Node(nodes.size(), identifier);
      nodes.add(node);
      return node;
   }
   
   // The new edge is in no perspective until one is joined with it.
   
   public int createEdge(Node source, Node target)
   {
      Edge edge = new Edge(edges.size(), source, target);
      edges.add(edge);
      source.edges.add(edge);
      if (target != source)
         target.edges.add(edge);
      return edge.getRootGraphIndex();
   }
   
   // Exactly the given nodes and edges.
   
   public GraphPerspective createGraphPerspective(int [] nodeIndices, int [] edgeIndices)
   {
      return new GraphPerspective(this, GraphPerspective.bits(nodeIndices), GraphPerspective.bits(edgeIndices));
   }
   
   Node getNode(int index) { return (Node) nodes.get(index); }
   Edge getEdge(int index) { return (Edge) edges.get(index); }
}
