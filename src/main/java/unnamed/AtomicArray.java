/*
 * Growable array of atomic references: reads past the end yield null, and a write past the end
 * builds a larger AtomicReferenceArray, copies the old slots into it and publishes it through the
 * volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicArray<T> {
   private volatile AtomicReferenceArray<T> array;

   public AtomicArray(int size) {
      this.array = new AtomicReferenceArray<>(size);
   }

   public final T get(int index) {
      AtomicReferenceArray<T> array = this.array;
      return index < array.length() ? array.get(index) : null;
   }

   public final int size() {
      return this.array.length();
   }

   public final void set(int index, T value) {
      AtomicReferenceArray<T> array = this.array;
      int size = array.length();
      if (index < size) {
         array.set(index, value);
      } else {
         // New length is max(index + 1, twice the size): size 4 with index 10 gives 11, size 0
         // with index 0 gives 1.
         AtomicReferenceArray<T> newArray = new AtomicReferenceArray<>(Math.max(index + 1, size * 2));
         int i = 0;

         while(true) {
            if (i < size) {
               newArray.set(i, array.get(i));
               ++i;
               continue;
            }

            newArray.set(index, value);
            this.array = newArray;
            break;
         }
      }
   }
}
