package xxx.android.example.com.mainlibrary.Unity.NetUnity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态广播：收到 CONNECTIVITY_ACTION 时更新 NET 并回调 NetEvevt
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Whether the last connectivity broadcast found a connected network. Until one arrives the
     * network is taken to be up.
     */
    public static boolean NET = true;

    private NetEvevt netEvent;

    public void setEvevt(NetEvevt netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NET = info != null && info.isConnected();
        if (netEvent != null) {
            if (NET) {
                netEvent.onNet();
            } else {
                netEvent.onNotNet();
            }
        }
    }

    /**
     * 网络变化回调；onNet 可选
     */
    public abstract static class NetEvevt {
        public abstract void onNotNet();

        public void onNet() {
        }
    }
}
