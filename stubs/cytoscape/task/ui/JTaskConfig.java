// Stand-in for the Cytoscape 2 host (stubs/): what the progress window of a task shows.

package cytoscape.task.ui;

public class JTaskConfig {

    public boolean cancelButton = false;
    public boolean status = false;

    public void displayCancelButton(boolean display) {
        cancelButton = display;
    }

    public void displayStatus(boolean display) {
        status = display;
    }
}
