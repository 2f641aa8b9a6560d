/**
 * Defines a startable, stoppable job reporting progress, status text, completion and cancellation.
 */
public interface MonitorableTask
{
   boolean isDone();
   
   int getCurrentProgress();
   int getLengthOfTask();
   
   String getTaskDescription();
   String getCurrentStatusMessage();
   
   void start(boolean verbose);
   void stop();
   
   boolean wasCanceled();
}
