/*
 * Checks SiDeS end to end, and its helpers one by one. Each test writes SIF text to a temporary
 * file and loads it, which also makes it the current network. It then either clicks the plugin's
 * menu item on the event thread and reads the results table kept as client data on that network,
 * or calls SiDeSTask, SiDeSAlgorithm, MinCut, ConnectedComponents or NodeQueue directly. The
 * desktop and the current network are static and shared by all tests.
 */
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.TaskMonitor;

import giny.model.Node;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The jobs, through the plugin as the example joins it: a network read into the stand-in's
 * Cytoscape, SiDeSPlugin created as the host does and its menu item clicked; then the rules that
 * the jobs rest on.
 */
public class SiDeSTest {

    // Two 6-cliques joined by the path a1-x1-x2-x3-b1, with a self-loop on a2 and h1 hanging from x2:
    // 16 nodes and 36 edges.
    static final String CLIQUES = "a1 pp a2 a3 a4 a5 a6\na2 pp a2 a3 a4 a5 a6\na3 pp a4 a5 a6\na4 pp a5 a6\na5 pp a6\n"
            + "b1 pp b2 b3 b4 b5 b6\nb2 pp b3 b4 b5 b6\nb3 pp b4 b5 b6\nb4 pp b5 b6\nb5 pp b6\n"
            + "a1 pp x1\nx1 pp x2\nx2 pp x3\nx3 pp b1\nx2 pp h1\n";

    /**
     * The file is deleted when the JVM exits, and the network read from it becomes the one the
     * next click acts on.
     */
    static CyNetwork load(String sif) throws Exception {
        File file = File.createTempFile("sides", ".sif");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(sif);
        writer.close();
        return Cytoscape.createNetworkFromFile(file.getPath());
    }

    // Creates the plugin as the host does and returns the menu it added.
    static JMenu loadPlugin() {
        new SiDeSPlugin();
        JMenu operations = Cytoscape.getDesktop().getCyMenus().getOperationsMenu();
        // Each call creates another plugin, so the entry just added is taken from the end of the
        // Operations menu.
        return (JMenu) operations.getMenuComponent(operations.getMenuComponentCount() - 1);
    }

    // Clicks the menu item; returns once the task has ended.
    static void clickRun() throws Exception {
        final JMenuItem item = loadPlugin().getItem(0);
        // doClick runs on the event thread, and invokeAndWait blocks until it returns. When the
        // item starts the task through TaskManager, the modal progress window keeps doClick from
        // returning until run has ended.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /**
     * The plugin stores its results window under "SiDeS_dialog"; a network without one gives a
     * NullPointerException here.
     */
    static JTable results(CyNetwork network) {
        return ((MCODEResultsDialog) network.getClientData("SiDeS_dialog")).table;
    }

    @Test
    public void loadingThePluginAddsItsMenu() {
        JMenu menu = loadPlugin();
        assertEquals("SiDeS", menu.getText().trim());
        assertEquals("Run SiDeS on selected network", menu.getItem(0).getText());
        assertTrue(new SiDeSPlugin().describe().startsWith("Identifies dense subgraphs"));
    }

    @Test
    public void runListsEachClusterInTheResultsWindowAndRestoresTheNetwork() throws Exception {
        CyNetwork network = load(CLIQUES);
        clickRun();
        JTable table = results(network);
        // Each 6-clique has 6*5/2 = 15 edges between distinct nodes, and the b clique comes first
        // in the table.
        assertEquals(2, table.getRowCount());
        String[] nodes = {"b1, b2, b3, b4, b5, b6", "a1, a2, a3, a4, a5, a6"};
        int[] edges = {15, 16}; // the self-loop on a2 is back when the window is made
        for (int row = 0; row < 2; row++) {
            assertEquals(new Integer(row + 1), table.getValueAt(row, 0));
            assertEquals(new Integer(6), table.getValueAt(row, 1));
            assertEquals(new Integer(edges[row]), table.getValueAt(row, 2));
            assertTrue(((Double) table.getValueAt(row, 3)).doubleValue() < 1);
            assertEquals(nodes[row], table.getValueAt(row, 4));
        }
        // 30 clique edges, the self-loop, 4 path edges and x2-h1 make 36; 12 clique nodes plus x1,
        // x2, x3 and h1 make 16. So nothing may stay hidden after the run.
        assertEquals(16, network.getNodeCount());
        assertEquals(36, network.getEdgeCount());
        assertEquals(Boolean.FALSE, network.getClientData("SiDeS_running"));
    }

    @Test
    public void cancelStopsTheRunAndRestoresTheNetwork() throws Exception {
        final CyNetwork network = load(CLIQUES);
        final SiDeSTask task = new SiDeSTask(network);
        // The monitor must be set before run, which throws IllegalStateException without one.
        task.setTaskMonitor(new TaskMonitor() {
            public void setStatus(String message) {
                // The halt comes from the task's own thread as it reports this status, and the
                // counts are checked right then, still inside run.
                if (message.equals("Finding connected components...")) {
                    task.halt();
                    assertEquals(16, network.getNodeCount());
                    assertEquals(36, network.getEdgeCount());
                }
            }

            public void setPercentCompleted(int percent) {
            }
        });
        task.run();
        // The halted run still leaves a results window, but with no rows.
        assertEquals(0, results(network).getRowCount());

        // a cancel from another thread while hairCut is hiding lone nodes: none stays hidden
        StringBuffer lone = new StringBuffer();
        // 50000 lone nodes keep hairCut busy long enough for the cancel to land midway.
        for (int i = 0; i < 50000; i++)
            lone.append("z" + i + "\n");
        CyNetwork nodes = load(lone.toString());
        final SiDeSAlgorithm alg = new SiDeSAlgorithm(nodes, null);
        Thread worker = new Thread() {
            public void run() {
                alg.hairCut();
            }
        };
        worker.start();
        // Waits until hairCut has hidden its first node, so the cancel comes while hiding is under
        // way.
        while (nodes.getNodeCount() == 50000)
            Thread.yield();
        alg.cancel();
        worker.join();
        // Once the worker has ended, all 50000 nodes must be visible again.
        assertEquals(50000, nodes.getNodeCount());
    }

    @Test(timeout = 10000)
    public void noCurrentNetworkIsReportedOnStandardError() throws Exception {
        // With no current network, the click should only print to standard error; the timeout
        // fails the test if a modal window blocks instead.
        Cytoscape.setCurrentNetwork(null);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard error is restored in finally even if the click throws.
        System.setErr(new PrintStream(printed));
        try {
            clickRun();
        } finally {
            System.setErr(err);
        }
        assertEquals("No network selected.", printed.toString().trim());
    }

    @Test(timeout = 10000)
    public void anEmptyNetworkGetsTheMessageAndRunsNothing() throws Exception {
        CyNetwork network = load("");
        // The click runs on its own thread because the modal message window blocks clickRun until
        // it is closed; meanwhile this thread looks for that window.
        Thread click = new Thread() {
            public void run() {
                try {
                    clickRun();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        click.start();
        JDialog message = null;
        // Every 50 ms it scans all windows for a showing JDialog titled "Message", the default
        // title of a JOptionPane message dialog.
        while (message == null) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i].isShowing() && windows[i] instanceof JDialog && "Message".equals(((JDialog) windows[i]).getTitle()))
                    message = (JDialog) windows[i];
        }
        // A JOptionPane dialog holds the option pane as the first component of its content pane.
        assertEquals("Please select a network first.", ((JOptionPane) message.getContentPane().getComponent(0)).getMessage());
        // Closing the window lets the click, and so the click thread, finish.
        message.dispose();
        click.join();
        assertNull(network.getClientData("SiDeS_dialog"));
    }

    @Test
    public void theTaskRunsWithExactlyOneMonitor() throws Exception {
        SiDeSTask task = new SiDeSTask(load(CLIQUES));
        TaskMonitor monitor = new TaskMonitor() {
            public void setStatus(String message) {
            }

            public void setPercentCompleted(int percent) {
            }
        };
        try {
            task.run();
            fail("ran without a monitor");
        } catch (IllegalStateException e) {
        }
        task.setTaskMonitor(monitor);
        try {
            // A second monitor is refused even when it is the same object.
            task.setTaskMonitor(monitor);
            fail("took a second monitor");
        } catch (IllegalStateException e) {
        }
    }

    @Test
    public void minCutSplitsAtTheSparsestCut() throws Exception {
        // two triangles joined by one edge
        MinCut triangles = new MinCut(load("t1 pp t2 t3\nt2 pp t3\nt3 pp u1\nu1 pp u2 u3\nu2 pp u3\n"));
        // Each part keeps its triangle's 3 nodes and 3 edges, so only the edge t3-u1 is cut.
        assertEquals(3, triangles.getLeftPart().getNodeCount());
        assertEquals(3, triangles.getLeftPart().getEdgeCount());
        assertEquals(3, triangles.getRightPart().getNodeCount());
        assertEquals(3, triangles.getRightPart().getEdgeCount());

        // a path r0..r18 is cut in the middle: merged nodes weigh as many nodes as they hold
        StringBuffer path = new StringBuffer();
        // 18 edges join 19 nodes, r0..r18. Every cut of a path removes just one edge, so the cut
        // size alone cannot choose the expected 9 and 10 split.
        for (int i = 0; i < 18; i++)
            path.append("r" + i + " pp r" + (i + 1) + "\n");
        MinCut halves = new MinCut(load(path.toString()));
        assertEquals(9, halves.getLeftPart().getNodeCount());
        assertEquals(10, halves.getRightPart().getNodeCount());

        // a lone node stays in the right part only
        MinCut single = new MinCut(load("z\n"));
        assertEquals(0, single.getLeftPart().getNodeCount());
        assertEquals(1, single.getRightPart().getNodeCount());
    }

    @Test
    public void hairCutRepeatsUntilNoNodeOfDegreeOneIsLeft() throws Exception {
        // a triangle with the path t1-p1-p2-p3 and a lone node z
        CyNetwork network = load("t1 pp t2 t3\nt2 pp t3\nt1 pp p1\np1 pp p2\np2 pp p3\nz\n");
        // p3 has degree 1; once it is hidden p2 has degree 1, then p1, so one pass is not enough.
        // The lone z goes too, leaving the triangle's 3 nodes and 3 edges.
        new SiDeSAlgorithm(network, null).hairCut();
        assertEquals(3, network.getNodeCount());
        assertEquals(3, network.getEdgeCount());
    }

    @Test(timeout = 10000)
    public void connectedComponentsHoldEachNodeOnce() throws Exception {
        // a 16x16 grid, then a triangle
        StringBuffer sif = new StringBuffer();
        // Each line links a grid node to its right and lower neighbours: 16*16 = 256 nodes and
        // 2*16*15 = 480 edges. The timeout fails the test if the search takes over 10 seconds.
        for (int i = 0; i < 16; i++)
            for (int j = 0; j < 16; j++)
                sif.append("g" + i + "_" + j + " pp" + (j < 15 ? " g" + i + "_" + (j + 1) : "")
                        + (i < 15 ? " g" + (i + 1) + "_" + j : "") + "\n");
        sif.append("t1 pp t2 t3\nt2 pp t3\n");
        ConnectedComponents components = new ConnectedComponents(load(sif.toString()));
        // The grid's nodes are created first, and the grid is expected as the first component;
        // after the triangle none is left.
        assertEquals(256, components.nextComponent().getNodeCount());
        assertEquals(3, components.nextComponent().getNodeCount());
        assertFalse(components.hasComponent());
    }

    @Test
    public void theNodeQueueHandsOutTheHighestKeyFirst() throws Exception {
        CyNetwork network = load("a pp b c\n");
        NodeQueue queue = new NodeQueue(network, new NodeInfoTable(network));
        // "a pp b c" creates a, b and c in that order, and the iterator walks nodes by root graph
        // index.
        Iterator nodes = network.nodesIterator();
        Node a = (Node) nodes.next();
        Node b = (Node) nodes.next();
        Node c = (Node) nodes.next();
        // a keeps the key the constructor gave it, so the expected order b, c, a needs that key to
        // rank below c's 1.
        queue.updateNodeKey(b, 2);
        queue.updateNodeKey(c, 1);
        assertSame(b, queue.extractMax());
        assertSame(c, queue.extractMax());
        assertSame(a, queue.extractMax());

        QueueEntry entry = new QueueEntry(a);
        entry.setInQueue();
        try {
            // The second setInQueue must throw an Error; reaching fail means it was accepted.
            entry.setInQueue();
        } catch (Error refused) {
            return;
        }
        fail("a queue entry was inserted twice");
    }
}
