package com.albenia.activity.AIDL;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.briravo.okhttputils.utils.utils.CommonUtil;

public class FDService extends Service {

    private IBinder mIBinder = new IMyService.Stub() {
        @Override
        public String getValue() throws RemoteException {
            return CommonUtil.getToken();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mIBinder;
    }
}
