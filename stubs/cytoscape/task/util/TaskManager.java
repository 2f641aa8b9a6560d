// Stand-in for the Cytoscape 2 host's task manager (stubs/): a small modal progress window, while
// the task runs on a thread of its own; the window closes, and executeTask returns, when run does.

package cytoscape.task.util;

import cytoscape.Cytoscape;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class TaskManager {

    /**
     * This stub returns nothing, while Cytoscape's TaskManager.executeTask returns a boolean
     * telling whether the task succeeded.
     */
    public static void executeTask(final Task task, JTaskConfig config) {
        final JDialog window = new JDialog(Cytoscape.getDesktop(), task.getTitle(), true);
        final JLabel status = new JLabel(" ");
        final JProgressBar progress = new JProgressBar(0, 100);
        if (config.status)
            window.getContentPane().add(status, BorderLayout.NORTH);
        window.getContentPane().add(progress, BorderLayout.CENTER);
        if (config.cancelButton) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    task.halt();
                }
            });
            window.getContentPane().add(cancel, BorderLayout.SOUTH);
        }
        task.setTaskMonitor(new TaskMonitor() {
            public void setStatus(String message) {
                status.setText(message);
            }

            public void setPercentCompleted(int percent) {
                progress.setValue(percent);
            }
        });
        new Thread(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            window.dispose();
                        }
                    });
                }
            }
        }).start();
        window.pack();
        window.setSize(450, window.getHeight());
        window.setLocationRelativeTo(Cytoscape.getDesktop());
        window.setVisible(true);
    }
}
