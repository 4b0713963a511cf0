/*
 * Shows a red packet in a styled dialog. The constructor inflates the layout, finds the views and
 * wires the close, open and check controls. setRedPacketInfo then fills those views from a
 * RedPacket and keeps its message. Open and check are passed on to the OnRedPacketClickListener
 * given at construction, while close only dismisses the dialog. setRedPacketInfo should run before
 * open is clicked, because the open callback sends whatever message was stored last.
 */
package ii.lk.org.easemobutil.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.AvatarLoader;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.model.RedPacket;

public class RedPacketDialog extends Dialog {
    private RedPacketDialog.OnRedPacketClickListener onRedPacketClickListener;

    /**
     * Message of the packet last passed to setRedPacketInfo; it is null until that call and is
     * handed to onOpenRedPacket unchanged.
     */
    private EMMessage emMessage;

    private ImageView imageView_avatar;
    private TextView textView_senderName;
    private TextView textView_toYou;
    private TextView textView_descript;
    private Button button_open;
    private TextView btn_check;

    public RedPacketDialog(Context context, RedPacketDialog.OnRedPacketClickListener onRedPacketClickListener) {
        super(context, R.style.rp_dialog);
        this.onRedPacketClickListener = onRedPacketClickListener;

        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.dialog_rp);
        imageView_avatar = (ImageView) findViewById(R.id.imageView_avatar);
        textView_senderName = (TextView) findViewById(R.id.textView_senderName);
        textView_toYou = (TextView) findViewById(R.id.textView_toYou);
        textView_descript = (TextView) findViewById(R.id.textView_descript);
        button_open = (Button) findViewById(R.id.button_open);
        btn_check = (TextView) findViewById(R.id.btn_check);


        findViewById(R.id.button_close).setOnClickListener(onCloseClickListener);
        button_open.setOnClickListener(onOpenClickListener);
        btn_check.setOnClickListener(onCheckClickListener);
    }

    private View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RedPacketDialog.this.dismiss();
        }
    };
    private View.OnClickListener onOpenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener from the constructor is called here with no null check, so it must be
            // non-null by the time open or check is clicked.
            onRedPacketClickListener.onOpenRedPacket(emMessage);
        }
    };
    private View.OnClickListener onCheckClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRedPacketClickListener.onCheck();
        }
    };

    public void setRedPacketInfo(RedPacket redPacket) {
        emMessage = redPacket.getEmMessage();
        AvatarLoader.loadAvatar(redPacket.getSenderUserAvatar(), imageView_avatar);//显示头像
        textView_descript.setText(redPacket.getDescript());
        // A packet for one person shows the extra line. If the current user sent it, the sender
        // slot reads as the user and the line names the receiver. Otherwise the sender's name is
        // shown and the line says the packet was sent to the user.
        if (redPacket.isToSingle()) {
            textView_toYou.setVisibility(View.VISIBLE);
            if (redPacket.isMeSended()) {
                textView_senderName.setText("你");
                textView_toYou.setText("给" + redPacket.getReciveUserName() + "发了一个红包");
            } else {
                textView_senderName.setText(redPacket.getSenderUserName());
                textView_toYou.setText("给你发了一个红包");
            }
            btn_check.setText("查看请领取状态>");
        } else {
            textView_senderName.setText(redPacket.getSenderUserName());
            // INVISIBLE rather than GONE keeps the line's space in the layout for group packets.
            textView_toYou.setVisibility(View.INVISIBLE);
            btn_check.setText("看看大家的手气>");
        }

        // Open and check visibility come straight from the packet's flags. They do not depend on
        // the single or group branch above, which only sets the check button's text.
        if (redPacket.isShowOpen()) {
            button_open.setVisibility(View.VISIBLE);
        } else {
            button_open.setVisibility(View.INVISIBLE);
        }
        if (redPacket.isShowCheck()) {
            btn_check.setVisibility(View.VISIBLE);
        } else {
            btn_check.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnRedPacketClickListener {
        void onOpenRedPacket(EMMessage emMessage);

        void onCheck();
    }
}
