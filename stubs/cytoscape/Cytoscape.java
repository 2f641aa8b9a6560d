// Stand-in for the Cytoscape 2 host (stubs/): the desktop and the current network, which is read
// from a SIF file.

package cytoscape;

import cytoscape.view.CytoscapeDesktop;

import giny.model.Node;
import giny.model.RootGraph;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.BitSet;
import java.util.HashMap;

public class Cytoscape {

    private static CytoscapeDesktop desktop = null;
    private static CyNetwork currentNetwork = null;

    public static synchronized CytoscapeDesktop getDesktop() {
        if (desktop == null)
            desktop = new CytoscapeDesktop();
        return desktop;
    }

    public static CyNetwork getCurrentNetwork() {
        return currentNetwork;
    }

    public static void setCurrentNetwork(CyNetwork network) {
        currentNetwork = network;
    }

    /**
     * Reads a SIF file, "source interaction target..." a line and a lone name a lone node, into a
     * new network, which becomes the current one. Names are the nodes' identifiers.
     */
    public static CyNetwork createNetworkFromFile(String path) throws IOException {
        RootGraph root = new RootGraph();
        HashMap named = new HashMap();
        BitSet edges = new BitSet();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] names = line.trim().split("\\s+");
            if (names[0].length() == 0)
                continue;
            Node source = node(root, named, names[0]);
            for (int i = 2; i < names.length; i++)
                edges.set(root.createEdge(source, node(root, named, names[i])));
        }
        reader.close();
        BitSet nodes = new BitSet();
        nodes.set(0, named.size());
        currentNetwork = new CyNetwork(root, nodes, edges);
        return currentNetwork;
    }

    private static Node node(RootGraph root, HashMap named, String name) {
        Node node = (Node) named.get(name);
        if (node == null) {
            node = root.createNode(name);
            named.put(name, node);
        }
        return node;
    }
}
