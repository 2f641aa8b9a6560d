// Stand-in for the Cytoscape 2 host (stubs/): the base class of a plug-in, which the host creates
// once it has loaded it.

package cytoscape.plugin;

public abstract class CytoscapePlugin {

    public abstract String describe();
}
