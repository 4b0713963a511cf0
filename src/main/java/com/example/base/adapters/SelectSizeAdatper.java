/*
 * Shows Goods_spec_list sizes as single-choice chips, extending the BaseAdapter imported from
 * com.example.jd.adapters. Each item's isExist flag marks stock and its opt flag marks the
 * selection. onBind colours the chip from both flags. A click on an out-of-stock size shows a
 * toast; a click on an in-stock size moves the selection, notifies the Guige listener and redraws.
 */
package com.example.base.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.bean.Goods_spec_list;
import com.example.jd.adapters.BaseAdapter;
import com.example.jd.utils.ToastUtils;

public class SelectSizeAdatper extends BaseAdapter<Goods_spec_list> {
    TextView price;
    /**
     * Must be set through setGuige before any in-stock size is clicked, because the click handler
     * calls it without a null check.
     */
    private Guige guige;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Saved for colour lookups in onBind and for the toast in the click handler.
        context = parent.getContext();
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.selectsize_item_layout, parent, false);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, Goods_spec_list data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).text.setText(data.getItem());
            if (!data.isExist()) {
                ((MyHolder) viewHolder).text.setTextColor(Color.GRAY);
            } else {
                ((MyHolder) viewHolder).text.setTextColor(Color.BLACK);
            }
            if (data.isOpt()) {
                ((MyHolder) viewHolder).text.setTextColor(context.getResources().getColor(R.color.texttx2));
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.seek_text_bg2);
            } else {
                ((MyHolder) viewHolder).text.setTextColor(context.getResources().getColor(R.color.texttx1));
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.seek_text_bg);
            }
            // Applied after the selection colours so an out-of-stock chip always ends gray, even
            // while selected. In-stock chips end with texttx2 when selected and texttx1 otherwise.
            if (!data.isExist()) {
                ((MyHolder) viewHolder).text.setTextColor(Color.GRAY);
            }
            ((MyHolder) viewHolder).text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stock is read from the list at click time, not from the item captured at
                    // bind time.
                    if (!getDatas().get(RealPosition).isExist()) {
                        // The toast text is the chip's own label followed by a fixed message.
                        ToastUtils.showToast(context,((TextView) v).getText()+"这个尺码暂时没有库存哦~");
                    } else {
                        for (int i = 0; i < getDatas().size(); i++) {
                            Goods_spec_list data = getDatas().get(i);
                            if (i == RealPosition) {
                                data.setOpt(true);
                            } else {
                                data.setOpt(false);
                            }
                        }
                        // The listener runs after the flags are updated, so it can read the new
                        // selection from the list.
                        guige.guige();
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

    public void setGuige(Guige guige) {
        this.guige = guige;
    }

    public void setPrice(TextView price) {
        this.price = price;
    }

    class MyHolder extends BaseAdapter.Holder {
        public TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Callback raised each time an in-stock size is clicked.
     */
    public interface Guige {
        void guige();
    }
}
