/*
 * Gives subclasses one shared ReferenceQueue. An Item built with it is put on the queue after its
 * referent is cleared, as long as the Item itself stays reachable, and process is the subclass's
 * handling of one Item.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Processes the weak references the garbage collector enqueues once their referents are cleared.
 */
public abstract class QueueProcessor {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public abstract void process(Item item);

    public static class Item extends WeakReference<Object> {
        public Item(Object referent, ReferenceQueue<Object> queue) {
            super(referent, queue);
        }
    }
}
