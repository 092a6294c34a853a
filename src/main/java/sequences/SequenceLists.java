/*
 * Collects every element of a sequence into a list.
 */
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;



public abstract class SequenceLists extends SequenceBase {
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        // An empty sequence returns the shared read-only empty list, and a single element returns
        // a read-only singleton list. Only two or more elements allocate a mutable ArrayList.
        if (!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        }
        Object next = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(next);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }
}
