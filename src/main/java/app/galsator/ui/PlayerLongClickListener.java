package app.galsator.ui;

import android.view.View;

import app.galsator.player.PlayerActivity;

/**
 * Consuming every long press means the view's default long-press handling never runs.
 */
public final class PlayerLongClickListener implements View.OnLongClickListener
{

    @Override
    public final boolean onLongClick(View view)
    {
        // return true to consume the long press
        return true;
    }
}
