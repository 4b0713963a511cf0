/*
 * Wraps the payment dialogs behind one abstract callback. Each show method builds an anonymous
 * PaymentDialog for one payment kind, configures it and shows it. The dialog's onSumbit passes the
 * chosen type, together with the price stored at construction, to onSuccess. A subclass supplies
 * onSuccess and is built with one price. showStages keeps its dialog in a field so that setLoans
 * can later update it and show it again, so setLoans needs showStages called first on the same
 * instance. showPayChoose instead reuses a single PaytypeDialog that it creates on first use.
 */
package com.briravo.okhttputils.utils.utils;

import android.content.Context;

import com.briravo.okhttputils.utils.ui.dialog.PaymentDialog;
import com.briravo.okhttputils.utils.ui.dialog.PaytypeDialog;

public abstract class PayUtil {
    /**
     * Created on the first showPayChoose call and reused after that, so its listener stays bound
     * to this instance.
     */
    private PaytypeDialog paytypeDialog;
    /**
     * Passed to every PaymentDialog and returned as the second onSuccess argument on those paths,
     * but not from showPayChoose.
     */
    private String price;
    Context context;

    public PayUtil(Context context, String price) {
        this.price = price;
        this.context = context;
    }

    public void showRechargeOil(String orderid, String info) {
        // The fourth constructor argument selects the payment kind, and the third is the text
        // shown, here the caller's info.
        PaymentDialog dialog = new PaymentDialog(context, price, info, "oil") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.showTreasurepay();
        dialog.setOrderid(orderid);
        dialog.show();
    }

    public void showRechargeOnline() {
        PaymentDialog dialog = new PaymentDialog(context, price, "在线充值", "recharge") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.cencelBanlance();
        dialog.show();
    }

    public void showRed(String orderid) {
        PaymentDialog dialog = new PaymentDialog(context, price, "发送红包", "red") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.setOrderid(orderid);
        dialog.show();
    }

    public void showShop(String orderid, String red) {
        // Unlike the other dialogs, the order id is passed as the displayed text and is also set
        // with setOrderid.
        PaymentDialog dialog = new PaymentDialog(context, price, orderid, "shop") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        // A null red leaves the dialog's red value as it was.
        if (null != red) {
            dialog.setRed(red);
        }
        dialog.setOrderid(orderid);
        dialog.show();
    }

    public void showUpgrade() {
        PaymentDialog dialog = new PaymentDialog(context, price, "升级黄金", "upgrade") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        // The three upgrade dialogs share the kind "upgrade" and differ only in their title and in
        // the target level set here.
        dialog.setAimLevel("advanced");
        dialog.show();
    }

    public void showUpgradeSuper() {
        PaymentDialog dialog = new PaymentDialog(context, price, "升级钻石", "upgrade") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.setAimLevel("ultra");
        dialog.show();
    }

    public void showUpcrownSuper() {
        PaymentDialog dialog = new PaymentDialog(context, price, "升级皇冠", "upgrade") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.setAimLevel("crown");
        dialog.show();
    }

    public void showTransfer(String phone, String paytype, String note) {
        PaymentDialog dialog = new PaymentDialog(context, price, "转账", "transfer") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.setPhone(phone);
        dialog.setPaytype(paytype);
        dialog.setNote(note);
        // No dialog is shown here: "balance" goes straight to sumbit and any other pay type goes
        // to createOrderPay. paytype must not be null because equals is called on it.
        if (paytype.equals("balance")) {
            dialog.sumbit();
        }else {
            dialog.createOrderPay();
        }

    }

    public void showBuyRich(String rich) {
        PaymentDialog dialog = new PaymentDialog(context, price, "购买财币", "richRecharge") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.setRich(rich);
        dialog.closePaytype();
        dialog.show();
    }

    /**
     * Only showStages assigns this field. The other show methods declare locals with the same
     * name, so setLoans acts only on the most recent stages dialog.
     */
    PaymentDialog dialog;

    public void showMonth(String orderid) {
        PaymentDialog dialog = new PaymentDialog(context, price, orderid, "installment") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.setOrderid(orderid);
        dialog.show();
    }

    public void showStages(String orderid, String choose, String money, String coupon_id, String coupon_money) {
        // Stored in the field rather than in a local so that setLoans can reach it later.
        dialog = new PaymentDialog(context, price, orderid, "stages") {
            @Override
            public void onSumbit(String type) {
                onSuccess(type, price);
            }
        };
        dialog.closePaytype(choose);
        dialog.setOthermoney(money);
        dialog.setOrderid(orderid);
        dialog.setLoans(coupon_id, coupon_money);
        dialog.show();
    }


    /**
     * Updates the coupon on the dialog from the latest showStages call and shows it again, so
     * showStages must already have run on this instance.
     */
    public void setLoans(String coupon_id, String coupon_money) {
        dialog.setLoans(coupon_id, coupon_money);
        dialog.show();
    }

    /**
     * Builds the pay-type chooser only once. Picking an item reports the type id and the type name
     * through onSuccess and then closes the dialog, so here the price parameter receives the name.
     */
    public void showPayChoose() {
        if (paytypeDialog == null) {
            paytypeDialog = new PaytypeDialog(context) {
                @Override
                public void chooseItem(String typeid, String typename) {
                    onSuccess(typeid, typename);
                    dismiss();
                }
            };
        }
        paytypeDialog.show();
    }


    /**
     * Receives the chosen pay type and, on the PaymentDialog paths, the stored price.
     */
    public abstract void onSuccess(String paytype, String price);
}
