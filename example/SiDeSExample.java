import cytoscape.Cytoscape;

/**
 * Does the host's part for SiDeSPlugin: loads the SIF file that the argument names as the current
 * network (none without an argument), creates the plugin as the host does and shows the desktop.
 */
public class SiDeSExample {

    public static void main(String[] args) throws Exception {
        if (args.length > 0)
            Cytoscape.createNetworkFromFile(args[0]);
        new SiDeSPlugin();
        Cytoscape.getDesktop().setVisible(true);
    }
}
