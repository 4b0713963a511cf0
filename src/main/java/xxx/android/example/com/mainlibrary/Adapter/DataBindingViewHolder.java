/*
 * Wraps one data-binding row. The holder's item view is the binding's root, and getBinding returns
 * the binding cast to whatever type the caller asks for.
 */
package xxx.android.example.com.mainlibrary.Adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * des：
 * 数据绑定适配器的ViewHolder，持有一行的Binding
 */
public class DataBindingViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    private DataBindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static DataBindingViewHolder get(Context context, ViewDataBinding binding, int viewType) {
        return new DataBindingViewHolder(binding);
    }

    /**
     * The row's binding, typed as the caller's binding class.
     */
    @SuppressWarnings("unchecked")
    public <B> B getBinding() {
        // The cast is unchecked. Asking for the wrong class fails with ClassCastException where
        // the result is used, not here.
        return (B) binding;
    }
}
