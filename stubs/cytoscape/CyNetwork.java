// Stand-in for the Cytoscape 2 host (stubs/): a network is a GraphPerspective that also keeps
// client data under string keys.

package cytoscape;

import giny.model.GraphPerspective;
import giny.model.RootGraph;

import java.util.BitSet;
import java.util.HashMap;

public class CyNetwork extends GraphPerspective {

    private final HashMap clientData = new HashMap();

    CyNetwork(RootGraph root, BitSet nodes, BitSet edges) {
        super(root, nodes, edges);
    }

    public void putClientData(String key, Object value) {
        clientData.put(key, value);
    }

    public Object getClientData(String key) {
        return clientData.get(key);
    }
}
