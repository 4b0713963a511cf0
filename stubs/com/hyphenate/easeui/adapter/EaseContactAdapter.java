// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the rows of a contact list.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.AvatarLoader;

import java.util.List;

import ii.lk.org.easemobutil.R;

/** Each user's avatar and nickname, in a row of the given layout (views avatar and name). */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> {
    private final int resource;

    public EaseContactAdapter(Context context, int resource, List<EaseUser> users) {
        super(context, resource, users);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EaseUser user = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(user.getNickname());
        AvatarLoader.loadAvatar(user.getAvatar(), (ImageView) view.findViewById(R.id.avatar));
        return view;
    }
}
