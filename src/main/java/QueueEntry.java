// Queue entry holding any object, with a key and
// links to the previous and next entries of the same key.

public class QueueEntry
{
   /**
    * Wrapped payload, fixed at construction; NodeQueue stores a Node here and casts it back on
    * extraction.
    */
   private final Object object;
   private int key;
   private boolean inqueue;
   /**
    * Links to neighbours in the same key's list; both are null at a list end or while the entry is
    * out of the queue.
    */
   private QueueEntry prev;
   private QueueEntry next;
   
   public QueueEntry(Object anyobject)
   {
      object = anyobject;
      key = 0;
      inqueue = false;
      prev = null;
      next = null;
   }
   
   public Object getObject() { return object; }
   public int getKey() { return key; }
   
   /**
    * Returns the replaced key so a caller can swap and read the old value in one step.
    */
   public int setKey(int k)
   {
      int oldkey = key;
      key = k;
      return oldkey;
   }
   
   public boolean isInQueue() { return inqueue; }
   
   // Treating queue insertion and removal errors.
   
   public void setInQueue()
   {
      // An Error, not an Exception, so catch blocks for Exception will not intercept a double
      // insert.
      if (inqueue)
         throw new Error("Trying to insert already existing element in queue\n");
      else
         inqueue = true;
   }
   
   public void resetInQueue()
   {
      if (!inqueue)
         throw new Error("Trying to remove element that is not in queue from queue\n");
      else
         inqueue = false;
   }

   public QueueEntry getPrev() { return prev; }
   
   public QueueEntry setPrev(QueueEntry nextprev)
   {
      QueueEntry oldprev = prev;
      prev = nextprev;
      
      return oldprev;
   }

   public QueueEntry getNext() { return next; }
   public QueueEntry setNext(QueueEntry nextnext)
   {
      QueueEntry oldnext = next;
      next = nextnext;
      
      return oldnext;
   }
}
