package sequences;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, y3.a_2 {
    public final Sequence source;

    public SequenceIterable(e4.c_2 sequence) {
        this.source = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.source.iterator();
    }
}
