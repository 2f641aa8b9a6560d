import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.Iterator;
import java.util.List;

public final class NetworkOps 
{
   // Returns neighbor of a node
   // along given edge if attached.

   public static Node getNeighbor(Node node, Edge edge)
   {
      Node source = edge.getSource();
      
      // Any node other than the source gets the source back, even if it is not on the edge.
      if (source.equals(node))
         return edge.getTarget();
      else   // doesn't check if node is attached
         return source;
   }
   
   // Enhanced edge getter -- does not assume
   // source and target to be given in any
   // given direction.

   public static Edge getEdge(GraphPerspective network, Node source, Node target)
   {
      // edgesList is asked in both orders so an edge stored either way is found. Only the first
      // match is returned.
      List edge_list = network.edgesList(source, target);

      if (edge_list.isEmpty())
         edge_list = network.edgesList(target, source);

      if (edge_list.isEmpty())
         return null;

      return (Edge) edge_list.get(0);
   }

   public static void printNetwork(GraphPerspective network)
   {
      System.out.println("Network with "+network.getNodeCount()+" nodes and "+network.getEdgeCount()+" edges:");

      Iterator eit = network.edgesIterator();

      while(eit.hasNext())
      {
         Edge edge = (Edge) eit.next();
         Node src = edge.getSource();
         Node trg = edge.getTarget();

         // One line per edge, printed as source-target identifiers.
         System.out.println(src.getIdentifier()+"-"+trg.getIdentifier());
      }
   }
}
