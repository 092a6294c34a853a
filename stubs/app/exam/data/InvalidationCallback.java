/* Stand-in for Room's IMultiInstanceInvalidationCallback (shortened name): a binder interface. */
package app.exam.data;

import android.os.IInterface;

public interface InvalidationCallback extends IInterface {
}
