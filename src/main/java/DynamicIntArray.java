import java.util.Arrays;

// Growable list of ints, such as root graph indices.

public class DynamicIntArray
{
   private int [] values;
   private int size;
   
   // The initial capacity may be 0; the array grows as needed.
   
   public DynamicIntArray(int initialCapacity)
   {
      values = new int[initialCapacity];
      size = 0;
   }
   
   public void add(int value)
   {
      if (size == values.length)
         values = Arrays.copyOf(values, 2*size+1);
      values[size++] = value;
   }
   
   // Returns the values added, in order.
   
   public int [] toArray()
   {
      return Arrays.copyOf(values, size);
   }
}
