/*
 * Fills an AdapterView with one row per RedPacketGetter entry. setData copies the entries into the
 * adapter's own list, and getView fills a new or recycled row from one entry. setShowBest switches
 * a highlight marker on or off. Both setters call notifyDataSetChanged so the widget redraws with
 * the new list or flag.
 */
package ii.lk.org.easemobutil.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.AvatarLoader;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.model.RedPacketGetter;

import java.util.ArrayList;

public class RedPacketGotterAdapter extends BaseAdapter {
    /**
     * setData refills this adapter-owned list rather than keeping the caller's list, so later
     * edits to that list show only after another setData.
     */
    private ArrayList<RedPacketGetter>  data = new ArrayList<>();
    private boolean showBest;//是否高亮显示BEST

    public void setData(ArrayList<RedPacketGetter> data){
        this.data.clear();
        // A null argument just empties the list, leaving getCount at 0.
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setShowBest(boolean showBest) {
        this.showBest = showBest;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RedPacketGetter getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflation and the five findViewById lookups happen only for a new row; the Holder stored
        // as the view's tag lets recycled rows skip them.
        if (convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redpacket_gotter,null);
            holder.imageView_avatar = convertView.findViewById(R.id.imageView_avatar);
            holder.textView_gotterName =  convertView.findViewById(R.id.textView_gotterName);
            holder.textView_price = convertView.findViewById(R.id.textView_price);
            holder.textView_date = convertView.findViewById(R.id.textView_date);
            holder.view_bestIcon = convertView.findViewById(R.id.view_bestIcon);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        RedPacketGetter redPacketGetter = getItem(position);
        AvatarLoader.loadAvatar(redPacketGetter.getHeadimg(),holder.imageView_avatar);
        holder.textView_gotterName.setText(redPacketGetter.getRealname());
        // Appends the yuan sign to the raw money string, so "8.88" shows as "8.88元".
        holder.textView_price.setText(redPacketGetter.getMoney()+"元");
        holder.textView_date.setText(redPacketGetter.getReceive_time());
        // The marker shows only when showBest is true and is_max is "1"; the non-short-circuit &
        // still calls getIs_max() on every row. INVISIBLE keeps the marker's space, so rows do not
        // shift.
        holder.view_bestIcon.setVisibility(showBest & redPacketGetter.getIs_max().equals("1") ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
    private class Holder{
        private ImageView imageView_avatar;
        private TextView textView_gotterName;
        private TextView textView_price;
        private TextView textView_date;
        private View view_bestIcon;
    }
}
