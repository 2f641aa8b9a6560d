// Stand-in for the Cytoscape 2 host's giny graph model (stubs/): a directed edge of a RootGraph.

package giny.model;

public class Edge
{
   private final int index;
   private final Node source;
   private final Node target;
   
   Edge(int index, Node source, Node target)
   {
      this.index = index;
      this.source = source;
      this.target = target;
   }
   
   public Node getSource() { return source; }
   public Node getTarget() { return target; }
   public int getRootGraphIndex() { return index; }
}
