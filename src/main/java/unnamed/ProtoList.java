/*
 * Random-access list that can make a mutable copy of itself with a given capacity and can be
 * frozen.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
    ProtoList mutableCopyWithCapacity(int capacity);

    void makeImmutable();

    boolean isMutable();
}
