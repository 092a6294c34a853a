/*
 * Wraps another no-argument function, with behaviour picked by step. Steps 0 to 2 run it only for
 * its effect and return Unit. Any other step returns its result as a List, turning an
 * SSLPeerUnverifiedException into an empty list and rethrowing every other exception unchanged.
 */
package app.galsator.ui;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs the wrapped function; the default step returns its list, or an empty list when the peer is unverified. */
public final class SafeListAction extends Lambda<Object> implements Function0<Object> {
   public final int step;
   public final Function0<?> source;

   public SafeListAction(Function0<?> source, int step) {
      super(0);
      this.source = source;
      this.step = step;
   }

   @Override
   public final Object invoke() {
      switch (this.step) {
         case 0:
            this.source.invoke();
            return Unit.INSTANCE;
         case 1:
            this.source.invoke();
            return Unit.INSTANCE;
         case 2:
            this.source.invoke();
            return Unit.INSTANCE;
         default:
            try {
               // A result that is not a List fails the cast with ClassCastException, which is
               // caught and rethrown like any other error.
               return (List)this.source.invoke();
            } catch (Exception error) {
               if (!(error instanceof SSLPeerUnverifiedException)) {
                  throw error;
               }
               return CollectionsKt.emptyList();
            }
      }
   }
}
