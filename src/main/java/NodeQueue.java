import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.Iterator;

// <Node, key> queue. Supports Node-based access through the
// queue entries stored in the node info table.
// Each key indexes a doubly-linked list of entries with that key.

public class NodeQueue
{
   /**
    * Bucket queue: index holds one list head per key value.
    */
   private QueueEntry [] index;
   private QueueEntry [] list;
   private final NodeInfoTable nodeInfoTable;
   private final int limit;
   private final int capacity;
   private int size;
   private int top;
   
   // Constructor -- creates queue based on giny GraphPerspective.

   public NodeQueue(GraphPerspective network, NodeInfoTable nInfoTable)
   {
      nodeInfoTable = nInfoTable;

      // Edge weight limit. Key is of type int, as well
      // as the index array one (each index is a key)
      
      limit = nodeInfoTable.getNetworkWeight(network)+1;
      capacity = network.getNodeCount();

      // Initialize both stack and doubly-linked lists.

      top = 0;
      size = 0;
      index = new QueueEntry[limit];
      list = new QueueEntry[capacity];
      
      // Insert all nodes with key equal to 0.
      
      int i=0;
      Iterator it = network.nodesIterator();
      while(it.hasNext())
      {
         Node node = (Node) it.next();
         // Fresh entries replace the ones a previous queue left in the table.
         list[i] = new QueueEntry(node);  // do two-pairs caching
         nodeInfoTable.setNodeQEntry(node, list[i]);
         // insert calls setInQueue, which throws if the entry is already queued.
         insert(list[i], 0);
         i++;
      }
   }

   // Insert a queue entry into doubly-linked
   // list of the given key.

   private void insert(QueueEntry qObject, int idx)
   {
      qObject.setInQueue();
      qObject.setKey(idx);
      QueueEntry nextObject = index[idx];
      
      if (nextObject != null)
         nextObject.setPrev(qObject);
      
      qObject.setNext(nextObject);
      qObject.setPrev(null);
      // New entries go at the head of their key's list.
      index[idx] = qObject;
      size++;
   }

   // Removes a queue entry from doubly-linked
   // list.

   private void remove(QueueEntry qObject)
   {
      qObject.resetInQueue();
      QueueEntry qNext = qObject.getNext();
      QueueEntry qPrev = qObject.getPrev();
      
      if (qNext != null)
         qNext.setPrev(qPrev);
      
      if (qPrev != null)
         qPrev.setNext(qNext);
      else
         index[qObject.getKey()] = qNext;
      
      qObject.setNext(null);
      qObject.setPrev(null);
      qObject.setKey(0);
      size--;
   }
   
   // Updates top of stack if necessary to.
   
   private void increaseTop(int idx)
   {
      if(idx > top)
         top = idx;
   }
   
   // Decrease top to the highest non-empty key.

   private void decreaseTop()
   {
      // On an empty queue no bucket is found and top stays as it was.
      for(int i=top; i>=0; i--)
      {
         if(index[i] != null)
         {
            top = i;
            break;
         }
      }
   }

   // Looks up the queue entry of the node
   // in constant time through the node info table.

   public void insertNode(Node node, int idx)
   {
      insert(nodeInfoTable.getNodeQEntry(node), idx);
      increaseTop(idx);
   }
   
   // Removes a node from the queue.

   public void removeNode(Node node)
   {
      remove(nodeInfoTable.getNodeQEntry(node));
      decreaseTop();
   }

   // Increments the key of a node still in the queue.
   
   public void updateNodeKey(Node node, int keyinc)
   {
      QueueEntry qObject = nodeInfoTable.getNodeQEntry(node);
      
      // Extracted nodes stay out. This is how edges back into A are skipped.
      if (!qObject.isInQueue())
         return;

      int oldkey = qObject.getKey();
      remove(qObject);
      // A key above limit-1 throws ArrayIndexOutOfBoundsException.
      int idx = oldkey + keyinc;
      insert(qObject, idx);
      
      if (idx > oldkey)
         increaseTop(idx);
      else
         decreaseTop();
   }

   // Extracts from queue node with highest key
   // and decreases top of stack -- assure top
   // is linked to queue entry with at least one entry on its list.

   public Node extractMax()
   {
      // Relies on top pointing at a non-empty bucket. On an empty queue this fails with
      // NullPointerException.
      QueueEntry qObject = index[top];
      remove(qObject);
      decreaseTop();
      return (Node) qObject.getObject();
   }

   public int getSize() { return size; }
   public int getTop() { return top; }

   public void print()
   {
      System.out.println("Queue with size "+size);

      for (int i=top; i>=0; i--)
         for (QueueEntry qObject = index[i];
              qObject != null;
              qObject = qObject.getNext())
            System.out.println(i+" "+((Node) qObject.getObject()).getIdentifier()+" "+qObject.getKey());
   }
}
