// Stand-in for the Cytoscape 2 host (stubs/): what a running task reports its progress to.

package cytoscape.task;

public interface TaskMonitor {

    void setStatus(String message);

    void setPercentCompleted(int percent);
}
