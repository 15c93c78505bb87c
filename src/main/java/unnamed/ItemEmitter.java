package unnamed;

import kotlin.sequences.Sequence;

import kotlin.Unit;

import java.util.Iterator;

public abstract class ItemEmitter<T> {

    public abstract Object emit(T item, Holder2<? super Unit> continuation);

    public abstract Object emitAllFromIterator(Iterator<? extends T> iterator, Holder2<? super Unit> continuation);

    // Emits every item of the given sequence through its iterator
    public final Object emitAll(Sequence<? extends T> flow, Holder2<? super Unit> continuation) {
        Object result = this.emitAllFromIterator(flow.iterator(), continuation);
        // The suspended marker is passed through so the caller suspends too. Any other result
        // means all items were emitted and becomes Unit.INSTANCE.
        return result == CoroutineUtils.getCoroutineSuspended() ? result : Unit.INSTANCE;
    }
}
