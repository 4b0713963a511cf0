/*
 * Shows size options as a single-choice list that respects stock. onBind greys out sizes whose
 * isExist is false and highlights the item whose isOpt is true. When a price view was given
 * through setPrice, onBind also writes that item's price into it. Clicking an out-of-stock size
 * shows a toast and changes nothing. Clicking a size in stock selects it alone and rebinds, which
 * is how the price view gets updated.
 */
package com.example.jd.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.bean.Goods_spec_list;
import com.example.jd.utils.ToastUtils;

public class SelectSizeAdatper extends BaseAdapter<Goods_spec_list> {

    private Context context;
    TextView price;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Kept for the toast that the click listener shows.
        context = parent.getContext();
        View layout1 = LayoutInflater.from(context).inflate(R.layout.selectsize_item_layout, parent ,false);
        return new MyHolder(layout1);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final Goods_spec_list data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).text.setText(data.getItem());

            if(!data.isExist()){
                ((MyHolder) viewHolder).text.setTextColor(Color.GRAY);
            }else{
                ((MyHolder) viewHolder).text.setTextColor(Color.BLACK);
            }
            if(data.isOpt()){
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.selectclassify_text_bg2);
                // Only the selected row writes the price, so after a rebind the view holds the
                // chosen size's price; a price of 59 shows "¥59".
                if(price!=null&&data!=null){
                    price.setText("¥"+data.getPrice());
                }
            }else{
                ((MyHolder) viewHolder).text.setBackgroundResource(R.drawable.selectclassify_text_bg);
            }

            ((MyHolder) viewHolder).text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag from the list at click time rather than from the bound data,
                    // and returns early for sizes out of stock. The toast text is the tapped label
                    // followed by the no-stock message.
                    if(!getDatas().get(RealPosition).isExist()){
                        ToastUtils.showToast(context,((TextView)v).getText()+"这个尺码暂时没有库存哦~");
                        return;
                    }
                    for(int i=0;i<getDatas().size();i++){
                        Goods_spec_list data= getDatas().get(i);
                        if(i==RealPosition){
                            data.setOpt(true);
                        }else{
                            data.setOpt(false);

                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
    public void setPrice(TextView price){
        this.price = price;
    }
    class MyHolder extends BaseAdapter<Goods_spec_list>.Holder{

        public TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView)itemView.findViewById(R.id.text);
        }
    }
}
