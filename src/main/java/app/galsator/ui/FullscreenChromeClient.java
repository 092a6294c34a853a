package app.galsator.ui;

import android.view.View;
import android.webkit.WebChromeClient;

/** Refuses custom (fullscreen) views by hiding them right away. */
public final class FullscreenChromeClient extends WebChromeClient {
   @Override
   public final void onShowCustomView(View view, CustomViewCallback callback) {
      // Reports the view hidden at once, so no fullscreen view stays shown.
      if (callback != null) {
         callback.onCustomViewHidden();
      }
   }
}
