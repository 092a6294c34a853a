package app.galsator.ui;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** Runs the wrapped function; the default step returns its list, or an empty list when the peer is unverified. */
public final class SafeListAction extends x3.h_2 implements w3.a_2 {
   public final int step;
   public final w3.a_2 source;

   public SafeListAction(w3.a_2 source, int step) {
      super(0);
      this.source = source;
      this.step = step;
   }

   @Override
   public final Object a() {
      // Steps 0 to 2 run the source only for its effect and drop its result.
      switch (this.step) {
         case 0:
            this.source.a();
            return j3.h_2.a;
         case 1:
            this.source.a();
            return j3.h_2.a;
         case 2:
            this.source.a();
            return j3.h_2.a;
         default:
            try {
               return (List)this.source.a();
            } catch (Exception error) {
               // Only an unverified peer maps to the empty list; every other exception is rethrown
               // unchanged.
               if (!(error instanceof SSLPeerUnverifiedException)) {
                  throw error;
               }
               return k3.q_2.c;
            }
      }
   }
}
