/*
 * Runnable used as an animation end action that detaches a view from its parent, but only when
 * that parent is a FrameLayout. Both kind branches run identical code.
 */
package app.galsator.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.galsator.player.PlayerActivity;

// Removes the view from its FrameLayout parent
public final class RemoveViewTask implements Runnable
{
    public final int kind;
    public final View view;

    public RemoveViewTask(View view, int kind)
    {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run()
    {
        ViewGroup parent = null;
        switch (this.kind)
        {
            case 0:
            {
                ViewParent p = view.getParent();
                // A parent that is not a FrameLayout, or a null parent for a view that is already
                // detached, leaves the view untouched, so running the task twice does nothing
                // more.
                if (p instanceof FrameLayout) parent = (FrameLayout) p;
                if (parent != null)
                {
                    parent.removeView(view);
                }
                break;
            }
            default:
                ViewParent p = view.getParent();
                if (p instanceof FrameLayout) parent = (FrameLayout) p;
                if (parent != null)
                {
                    parent.removeView(view);
                }
        }
    }
}
