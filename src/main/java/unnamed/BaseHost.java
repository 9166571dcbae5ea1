/*
 * Base fragment container bound to one FragmentActivity. It stores the activity as both activity
 * and context, keeps a Handler and its own FragmentManager, and leaves the host object, inflater,
 * permission check, dump and refresh to subclasses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.core.util.Preconditions;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainer;
import androidx.fragment.app.FragmentManager;

import java.io.PrintWriter;

public abstract class BaseHost<E> extends FragmentContainer {
    /**
     * Each host gets its own anonymous FragmentManager instance.
     */
    public final FragmentManager registry = new FragmentManager() {};
    public final Activity activity;
    public final Context context;
    public final Handler handler;

    public abstract E getHost();
    public abstract LayoutInflater getLayoutInflater();
    public abstract boolean hasPermission(String permission);
    public abstract void dump(PrintWriter writer, String[] args);
    public abstract void refresh();

    public BaseHost(FragmentActivity hostActivity) {
        // A Handler created with no arguments binds to the looper of the constructing thread.
        Handler handler = new Handler();
        this.activity = hostActivity;
        // A null activity throws NullPointerException with this message, so construction does not
        // complete.
        Preconditions.checkNotNull(hostActivity, "context == null");
        this.context = hostActivity;
        this.handler = handler;
    }
}
