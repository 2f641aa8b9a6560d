// Stand-in for the Cytoscape 2 host (stubs/): a task run by TaskManager.

package cytoscape.task;

public interface Task {

    void run();

    void halt();

    void setTaskMonitor(TaskMonitor taskMonitor) throws IllegalThreadStateException;

    String getTitle();
}
