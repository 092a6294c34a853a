/*
 * Background Runnable whose mode is fixed by the constructor overload: (MainActivity, int, String)
 * gives kind 0 and (MainActivity, String, int) gives kind 1. Kind 0 collects the device-check map
 * and whether a saved "token" exists, then posts a StartScreenTask to the UI thread. Kind 1 asks
 * the activity's API client to resolve the code and posts the outcome to the UI thread.
 */
package app.galsator.ui;

import app.exam.data.TaskRunnable;
import app.galsator.player.MainActivity;
import app.galsator.util.Security;

import java.util.Map;

import org.json.JSONObject;

public final class LinkOpenTask implements Runnable {
    public final int requestId;

    public final MainActivity self;

    public final String code;

    // 0: run the device checks, otherwise resolve the link code.
    public final int kind;

    public LinkOpenTask(MainActivity self, int requestId, String code) {
        this.kind = 0;
        this.self = self;
        this.requestId = requestId;
        this.code = code;
    }

    public LinkOpenTask(MainActivity self, String code, int requestId) {
        this.kind = 1;
        this.self = self;
        this.code = code;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MainActivity self = this.self;
        switch (i){
            case 0:
                int requestId = this.requestId;
                String code = this.code;
                Map rep = Security.deviceChecks(self);
                boolean desired = false;
                try{
                    // If reading the preferences throws for any reason, desired stays false and
                    // the start screen treats the user as logged out.
                    boolean z = PreferencesProvider.INSTANCE.getPrefs(self).getString("token", null) != null;
                    desired = z;
                }catch(Throwable unused){

                }
                // requestId is passed along so StartScreenTask can drop the result if a newer
                // request has started meanwhile.
                self.runOnUiThread(new StartScreenTask(requestId, self, desired, rep, code));
                break;
            case 1:
            default:
                String str = this.code;
                try {
                    // The "target" object of the reply, or null if it is absent, goes to
                    // ResponseHandlerRunnable mode 1. An IllegalStateException is reported through
                    // TaskRunnable 9, and any other Exception falls back to AuthTask mode 1.
                    JSONObject prev = self.getApiClient().resolveCode(str);
                    self.runOnUiThread(new ResponseHandlerRunnable(this.requestId, self, prev.optJSONObject("target"), 1));
                    return;
                } catch (IllegalStateException e) {
                    self.runOnUiThread(new TaskRunnable(9, self, e));
                    return;
                } catch (Exception e2) {
                    self.runOnUiThread(new AuthTask(self, 1));
                    return;
                }
        }

    }
}
