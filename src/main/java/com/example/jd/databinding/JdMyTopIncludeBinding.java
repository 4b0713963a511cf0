/*
 * Wraps an inflated top-include layout so callers can reach its seven views through final fields,
 * and holds one string variable. Every static bind and inflate path ends in the constructor, which
 * resolves the views by index through the id table, marks the binding dirty and asks for a rebind.
 * The dirty flags are shared by invalidateAll, hasPendingBindings and executeBindings, each under
 * the object's lock. executeBindings only clears the flags, so nothing here copies the string into
 * a view.
 */
package com.example.jd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenia.activity.R;

public class JdMyTopIncludeBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns, with slot
     * 0 kept for the root: R.id.head_img is stored as 4, so it comes back as bindings[4] and
     * becomes headImg.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.message_img, 2);
        sViewsWithIds.put(R.id.rootview2, 3);
        sViewsWithIds.put(R.id.head_img, 4);
        sViewsWithIds.put(R.id.approve_img, 5);
        sViewsWithIds.put(R.id.name_tv, 6);
    }
    // views
    public final ImageView approveImg;
    public final ImageView backView;
    public final com.example.jd.views.CircleImageView headImg;
    public final ImageView messageImg;
    public final com.example.jd.views.MyBackgroundView myBgView;
    public final TextView nameTv;
    public final RelativeLayout rootview2;
    // variables
    private String mColl;

    /**
     * Starts with every bit set, so the binding counts as pending from construction. invalidateAll
     * narrows it to 0x2, and it stays non-zero until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public JdMyTopIncludeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // Seven slots hold the root plus the six ids registered above. A cast below throws
        // ClassCastException if the layout has a different view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.approveImg = (ImageView) bindings[5];
        this.backView = (ImageView) bindings[1];
        this.headImg = (com.example.jd.views.CircleImageView) bindings[4];
        this.messageImg = (ImageView) bindings[2];
        this.myBgView = (com.example.jd.views.MyBackgroundView) bindings[0];
        // Clears the layout tag on the root that bind checked; setRootTag then stores this binding
        // on the root.
        this.myBgView.setTag(null);
        this.nameTv = (TextView) bindings[6];
        this.rootview2 = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so the flag update cannot interleave with the locked
                // read-and-clear in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2 :
                setColl((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setColl(String Coll) {
        // Stores the string without touching the dirty flags, so hasPendingBindings does not
        // report this change.
        this.mColl = Coll;
    }

    public String getColl() {
        return mColl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static com.example.jd.databinding.JdMyTopIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdMyTopIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<com.example.jd.databinding.JdMyTopIncludeBinding>inflate(inflater, com.example.jd.R.layout.jd_my_top_include, root, attachToRoot, bindingComponent);
    }

    public static com.example.jd.databinding.JdMyTopIncludeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdMyTopIncludeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, which needs the tag the
        // layout carries on its root.
        return bind(inflater.inflate(com.example.jd.R.layout.jd_my_top_include, null, false), bindingComponent);
    }

    public static com.example.jd.databinding.JdMyTopIncludeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.example.jd.databinding.JdMyTopIncludeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or one from another layout, fails this check and throws a RuntimeException
        // quoting the tag found.
        if (!"layout/jd_my_top_include_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.example.jd.databinding.JdMyTopIncludeBinding(bindingComponent, view);
    }
}
