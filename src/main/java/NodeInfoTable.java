import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.HashMap;
import java.util.Iterator;

// This class holds all info held by a node
// and edge in queue, keyed by root graph index.

public class NodeInfoTable
{
   /**
    * Both maps are keyed by boxed root graph index. Getters throw NullPointerException for an
    * index missing from the map.
    */
   private HashMap nodeInfoHashMap;
   private HashMap edgeInfoHashMap;
   
   // Holds info tied to a node, such as the queue
   // entry object referring to it, the parent and its weight.
   
   private class NodeInfo
   {
      public QueueEntry qentry;
      public int parent;
      public int weight;
      
      public NodeInfo(int p)
      {
         // A node starts as its own parent, so an unmerged node is the root of its own chain.
         parent = p;
         qentry = null;
         // Weight starts at 1 to count the node itself.
         weight = 1;
      }
   }
   
   private class EdgeInfo
   {
      public int weight;
      
      public EdgeInfo(int w)
      {
         weight = w;
      }
   }
   
   // Input graph may be referring to any type
   // of node identifier, including some which are
   // not easy to hash by (such as Nodes and Edges).
   // Root graph index is therefore the easiest and 
   // stable form of identification.
   
   public NodeInfoTable(GraphPerspective input_network)
   {
      nodeInfoHashMap = new HashMap(input_network.getNodeCount());
      edgeInfoHashMap = new HashMap(input_network.getEdgeCount());
      
      Iterator it = input_network.nodesIterator();
      while(it.hasNext())
      {
         int nodeIndex = ((Node)it.next()).getRootGraphIndex();
         NodeInfo ni = new NodeInfo(nodeIndex);
         nodeInfoHashMap.put(new Integer(nodeIndex), ni);
      }
      
      // Same as above, every edge starts with weight 1.
      
      Iterator edgeit = input_network.edgesIterator();
      while(edgeit.hasNext())
      {
         Edge edge = (Edge) edgeit.next();
         // All edges start at 1, so the input is treated as unweighted.
         EdgeInfo ei = new EdgeInfo(1);
         edgeInfoHashMap.put(new Integer(edge.getRootGraphIndex()), ei);
      }
   }
   
   //
   // Node accessor/modifier suite for private node data.
   //
   
   public void setNodeParent(Node node, Node parent)
   {
      setNodeParent(node.getRootGraphIndex(), parent.getRootGraphIndex());
   }
   
   public void setNodeParent(Node node, int parent_rgi)
   {
      setNodeParent(node.getRootGraphIndex(),  parent_rgi);
   }
   
   public void setNodeParent(int node_rgi, int parent_rgi)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node_rgi));
      NodeInfo pni = (NodeInfo) nodeInfoHashMap.get(new Integer(parent_rgi));
      
      ni.parent = parent_rgi;
      // The parent gains the child's weight, so a merged node weighs as many nodes as it holds.
      pni.weight = pni.weight + ni.weight;
   }

   public int getNodeParent(Node node)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node.getRootGraphIndex()));
      return ni.parent;
   }
   
   public int getNodeParent(int node_rgi)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node_rgi));
      return ni.parent;
   }
   
   public void setNodeQEntry(Node node, QueueEntry qEntry)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node.getRootGraphIndex()));
      ni.qentry = qEntry;
   }
   
   public void setNodeQEntry(int node_rgi, QueueEntry qEntry)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node_rgi));
      ni.qentry = qEntry;
   }
   
   public QueueEntry getNodeQEntry(Node node)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node.getRootGraphIndex()));
      return ni.qentry;
   }
   
   public QueueEntry getNodeQEntry(int node_rgi)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node_rgi));
      return ni.qentry;
   }
   
   public int getWeight(int node_rgi)
   {
      NodeInfo ni = (NodeInfo) nodeInfoHashMap.get(new Integer(node_rgi));
      return ni.weight;
   }
   
   public int getWeight(Node node)
   {
      return getWeight(node.getRootGraphIndex());
   }
   
   
   //
   // Primitive hash map wrapper -- insert/remove/getters/setters/incrementers
   //
   
   public void insertEdge(Edge edge, int edgeWeight)
   {
      EdgeInfo ei = new EdgeInfo(edgeWeight);
      // Replaces any existing entry for the same index.
      edgeInfoHashMap.put(new Integer(edge.getRootGraphIndex()), ei);
   }
   
   public void insertEdge(int edge_rgi, int edgeWeight)
   {
      EdgeInfo ei = new EdgeInfo(edgeWeight);
      edgeInfoHashMap.put(new Integer(edge_rgi), ei);
   }
   
   public void removeEdge(Edge edge)
   {
      edgeInfoHashMap.remove(new Integer(edge.getRootGraphIndex()));
   }
   
   public void removeEdge(int edge_rgi)
   {
      edgeInfoHashMap.remove(new Integer(edge_rgi));
   }
   
   public int getEdgeWeight(Edge edge)
   {
      EdgeInfo ei = (EdgeInfo) edgeInfoHashMap.get(new Integer(edge.getRootGraphIndex()));
      return ei.weight;
   }
   
   public int getEdgeWeight(int edge_rgi)
   {
      EdgeInfo ei = (EdgeInfo) edgeInfoHashMap.get(new Integer(edge_rgi));
      return ei.weight;
   }
   
   public void setEdgeWeight(Edge edge, int weight)
   {
      EdgeInfo ei = (EdgeInfo) edgeInfoHashMap.get(new Integer(edge.getRootGraphIndex()));
      ei.weight = weight;
   }
   
   public void setEdgeWeight(int edge_rgi, int weight)
   {
      EdgeInfo ei = (EdgeInfo) edgeInfoHashMap.get(new Integer(edge_rgi));
      ei.weight = weight;
   }
   
   public int updateEdgeWeight(Edge edge, int increment)
   {
      EdgeInfo ei = (EdgeInfo) edgeInfoHashMap.get(new Integer(edge.getRootGraphIndex()));
      ei.weight += increment;
      return ei.weight;
   }
   
   public int updateEdgeWeight(int edge_rgi, int increment)
   {
      EdgeInfo ei = (EdgeInfo) edgeInfoHashMap.get(new Integer(edge_rgi));
      ei.weight += increment;
      return ei.weight;
   }
    
   // Sums the weights of all edges in the network.
   
   public int getNetworkWeight(GraphPerspective network)
   {
      // For example, weights 1, 2 and 2 give 5.
      int count=0;
      
      Iterator it = network.edgesIterator();
      while(it.hasNext())
         count+=getEdgeWeight((Edge) it.next());
      
      return count;
   }
}
