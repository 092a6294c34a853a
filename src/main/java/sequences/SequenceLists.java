package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k3.q_2;

import y.h0_2;

public abstract class SequenceLists extends SequenceBase {
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return q_2.c;
        }
        Object next = iterator.next();
        if (!iterator.hasNext()) {
            return h0_2.t(next);
        }
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(next);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }
}
