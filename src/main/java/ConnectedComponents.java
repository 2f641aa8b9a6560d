import cytoscape.CyNetwork;

import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class ConnectedComponents
{

	
	private GraphPerspective network;
	private Vector components;
	private HashMap nodeflags;
	private int componentcount;
	private int nextcomponent;
	
	
	/** Returns current node's flag. */
	private int getNodeFlag(Node n) 
	{
		// Every node of network gets a flag in initFlagHashMap, so this lookup expects n to be one
		// of those nodes.
		return ((Integer)nodeflags.get(n)).intValue();
	}
	
	/** Sets current node's flag. */
	private void setNodeFlag(Node n, int flag) 
	{
		nodeflags.put(n, new Integer(flag));
	}
	
	/* 
	 * Initialize the hash map that holds all
	 * marks for all nodes. Mark each node with 0. 
	 */
	private void initFlagHashMap()
	{
		nodeflags = new HashMap(network.getNodeCount());
		for (Iterator i = network.nodesIterator(); i.hasNext(); )
		{
			Node n = (Node) i.next();
			setNodeFlag(n, 0);
		}
		return;
	}
	
	
	private void findConnectedComponents()
	{
		/* reset node flags to 0 */
		initFlagHashMap();
		
		/* create a new vector of graph perspectives that will hold all
		 * the connected components graph perspective instances */
		components = new Vector();

		/* while not all nodes have been visited */
		while (network.getNodeCount() > 0)
		{
			/* create a new dynamic int array that stores node root indices */
			DynamicIntArray aComponent = new DynamicIntArray(network.getNodeCount());
			
			/* add the first node to a linked list */
			LinkedList nodesToVisit = new LinkedList();
			// Each pass seeds a search from whichever node is still unhidden; hiding the finished
			// component lowers the node count, which is what ends the outer loop.
			nodesToVisit.add(network.nodesIterator().next());
			
			/* while nodesToVisit is not empty */
			while (!nodesToVisit.isEmpty()) {
				/* pop the next unvisited node */
				Node currNode = (Node) nodesToVisit.remove();
				/* add current node's root graph index number to the dynamic array */
				aComponent.add(currNode.getRootGraphIndex());
				/* mark the current node as visited */
				setNodeFlag(currNode, 1);
				/* find current node's unmarked neighbors */
				int[] adjacentEdgeIndices = network.getAdjacentEdgeIndicesArray(network.getIndex(currNode), false, true, true);
				Node neighborNode;
				for (int j = 0; j < adjacentEdgeIndices.length; j++){
					neighborNode = NetworkOps.
							getNeighbor(currNode, network.getEdge(adjacentEdgeIndices[j]));
					if (getNodeFlag(neighborNode) < 1) {
						/* neighbor hasn't been visited, mark it and add it*/
						/* to the nodes to visit queue */
						setNodeFlag(neighborNode, 1);
						nodesToVisit.add(neighborNode);
					}
				}	
			}
			
			/* create a graph perspective object from this subgraph */
			int[] componentInts = aComponent.toArray();
			GraphPerspective newSubnet = network.createGraphPerspective(componentInts);
			/* remove the component nodes from the original network */
			network.hideNodes(componentInts);	
			/* add to components vector*/
			components.add(newSubnet);	
		}
		
		// By now every node of network is hidden, so the count is fixed for iteration.
		componentcount = components.size();
		nextcomponent = 0;
	}
	
	
	public GraphPerspective nextComponent()
	{
		GraphPerspective component = null;
		if (nextcomponent < componentcount)
			component = (GraphPerspective)components.get(nextcomponent);
		// This advances even past the end, so once the components are used up every call returns
		// null; callers should check hasComponent first.
		nextcomponent++;
		return component;
	}
	
	public boolean hasComponent()
	{
		if (nextcomponent < componentcount)
			return true;
		else
			return false;
	}

	
	public ConnectedComponents(CyNetwork n)
	{
		/* create a complete graph perspective of n */
		network = n.createGraphPerspective(n.getNodeIndicesArray());
		findConnectedComponents();
	}


}
