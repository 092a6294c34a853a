/*
 * Click listener that branches on kind. Kind 0 casts the target to MainActivity and starts a new
 * thread running AuthTask mode 2. Any other kind casts the target to a no-argument Kotlin function
 * and invokes it on the clicking thread.
 */
package app.galsator.ui;

import android.view.View;

import app.galsator.player.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ClickHandler implements View.OnClickListener {
    // 0: target is a MainActivity, otherwise a callback to invoke.
    public final int kind;


    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View v) {
        switch(this.kind){
            case 0:
                MainActivity activity = (MainActivity) this.target;
                new Thread(new AuthTask(activity,2)).start();
                break;
            default:
                Function0<?> action = (Function0<?>) this.target;
                action.invoke();
                break;
        }
    }
}
