/*
 * Shows the details of one red packet: the sender, the caller's own share and the list of
 * recipients. onCreate builds a non-selectable header view above the recipient list, shows a
 * progress dialog, and asks RedPacketNetHelper for the packet named by the "hongbaoId" extra. The
 * helper reports through onGetDetailSuccess or onGetDetailFail, and both hide the dialog. The
 * sender's name, avatar and message come from intent extras, not from the detail response.
 */
package ii.lk.org.easemobutil.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.AvatarLoader;
import com.hyphenate.easeui.utils.EaseUserUtils;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.adapter.RedPacketGotterAdapter;
import ii.lk.org.easemobutil.model.RedPacketDetail;
import ii.lk.org.easemobutil.util.RedPacketNetHelper;
import ii.lk.org.easemobutil.widget.LoadProgsDialog;

public class RedPacketActivity extends BaseActivity implements RedPacketNetHelper.OnGetDetailResponseListener {

    /**
     * Receives the recipient list and the best-share flag once the detail arrives.
     */
    private RedPacketGotterAdapter redPacketGotterAdapter = new RedPacketGotterAdapter();
    private RedPacketNetHelper redPacketNetHelper;

    private LoadProgsDialog loadProgsDialog;

    private ListView listView;
    private ImageView image_avatar;
    private TextView textView_senderName;
    private View view_typeIcon;
    private TextView textView_descript;
    private View view_price;
    private TextView textView_price;
    private TextView textView_gotState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);

        loadProgsDialog = new LoadProgsDialog(this);

        listView = (ListView) findViewById(R.id.listView);
        View view = LayoutInflater.from(this).inflate(R.layout.item_redpacket_headview, null);
        image_avatar = (ImageView) view.findViewById(R.id.imageView_avatar);
        textView_senderName = (TextView) view.findViewById(R.id.textView_senderName);
        view_typeIcon = view.findViewById(R.id.view_typeIcon);
        textView_descript = (TextView) view.findViewById(R.id.textView_descript);
        view_price = view.findViewById(R.id.view_price);
        textView_price = (TextView) view.findViewById(R.id.textView_price);
        textView_gotState = (TextView) view.findViewById(R.id.textView_gotState);
        // The header is added before setAdapter, which older Android versions require. Passing
        // false keeps the header from being selectable.
        listView.addHeaderView(view, null, false);
        listView.setAdapter(redPacketGotterAdapter);
        listView.setOnItemClickListener(onItemClickListener);

        loadProgsDialog.showProgesDialog();

        // This activity is passed in as the listener that receives the detail result.
        redPacketNetHelper = new RedPacketNetHelper(this, null, this, null);
        redPacketNetHelper.getRedPacketDetail(getIntent().getStringExtra("hongbaoId"));
    }

    public void onLeftBtnClick(View view) {
        onBackPressed();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void onGetDetailSuccess(RedPacketDetail redpacketDetail) {
        loadProgsDialog.hidProgesDialog();

        // The sender is looked up by the "sendUserId" extra through the local user cache.
        EaseUser user = EaseUserUtils.getUserInfo(getIntent().getStringExtra("sendUserId"));
        AvatarLoader.loadAvatar(user.getAvatar(), image_avatar);
        textView_senderName.setText(user.getUsername() + "的红包");
        textView_descript.setText(getIntent().getStringExtra("message"));
        // my_money is compared as text: only exactly "0" hides the price row, so a value such as
        // "0.00" is still shown.
        if (redpacketDetail.getMy_money().equals("0")) {
            view_price.setVisibility(View.GONE);
        } else {
            textView_price.setText(redpacketDetail.getMy_money());
            view_price.setVisibility(View.VISIBLE);
        }
        // A typeid of "3" shows the type icon.
        if (redpacketDetail.getTypeid().equals("3")) {
            view_typeIcon.setVisibility(View.VISIBLE);
        } else {
            view_typeIcon.setVisibility(View.GONE);
        }
        // For example, receive_num 2, red_num 5 and money 10 give "已领取2/5个，共10元".
        String gotState = "已领取" + redpacketDetail.getReceive_num() + "/" + redpacketDetail.getRed_num() + "个，共" + redpacketDetail.getMoney() + "元";
        // A status of "3" appends the overtime text with 被抢光 and turns on best-share marking in
        // the adapter.
        if (redpacketDetail.getStatus().equals("3")) {
            gotState += "，" + redpacketDetail.getOvertime() + "被抢光";
            redPacketGotterAdapter.setShowBest(true);
        } else {
            redPacketGotterAdapter.setShowBest(false);
        }
        textView_gotState.setText(gotState);
        redPacketGotterAdapter.setData(redpacketDetail.getUsers());
    }

    @Override
    public void onGetDetailFail() {
        // On failure only the dialog is hidden, so the header keeps its layout defaults and the
        // list stays empty.
        loadProgsDialog.hidProgesDialog();
    }
}
