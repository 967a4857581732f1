// Stand-in for androidx.viewbinding's ViewBinding, which no registry here serves: just the member
// that the binding classes in com.RaldeTor.databinding implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
