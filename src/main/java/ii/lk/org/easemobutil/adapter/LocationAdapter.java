package ii.lk.org.easemobutil.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import ii.lk.org.easemobutil.R;

import java.util.ArrayList;

/**
 * Places around the map centre, one row each, with a mark on the picked one. It shows the caller's
 * list itself, so an index from getSelect() can be read from that list.
 */
public class LocationAdapter extends BaseAdapter {
    private ArrayList<PoiInfo> data = new ArrayList<>();
    /**
     * Index of the picked row, or -1 when nothing is picked.
     */
    private int select = -1;

    public void setData(ArrayList<PoiInfo> data) {
        this.data = data == null ? new ArrayList<PoiInfo>() : data;
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
            holder = new Holder();
            holder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
            holder.textView_address = (TextView) convertView.findViewById(R.id.textView_address);
            holder.view_check = convertView.findViewById(R.id.view_check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PoiInfo poiInfo = getItem(position);
        holder.textView_name.setText(poiInfo.name);
        // The first row is the point itself and carries no address line.
        if (poiInfo.address == null || poiInfo.address.length() == 0) {
            holder.textView_address.setVisibility(View.GONE);
        } else {
            holder.textView_address.setVisibility(View.VISIBLE);
            holder.textView_address.setText(poiInfo.address);
        }
        holder.view_check.setVisibility(position == select ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class Holder {
        private TextView textView_name;
        private TextView textView_address;
        private View view_check;
    }
}
