// Stand-in for the Cytoscape 2 host's giny graph model (stubs/): a node of a RootGraph.

package giny.model;

import java.util.ArrayList;

public class Node
{
   private final int index;
   private final String identifier;
   
   // Every edge of the root graph at this node, visible or not.
   
   final ArrayList edges = new ArrayList();
   
   Node(int index, String identifier)
   {
      this.index = index;
      this.identifier = identifier;
   }
   
   public int getRootGraphIndex() { return index; }
   public String getIdentifier() { return identifier; }
}
