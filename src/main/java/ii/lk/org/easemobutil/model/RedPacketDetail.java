/*
 * Carries the details of one red packet as fifteen string fields plus a list of RedPacketGetter
 * entries. Each field has a plain getter and setter, with no checks or conversion. Amounts, counts
 * and times stay strings exactly as set, so any arithmetic or date handling happens in callers. It
 * implements Serializable, so it can go into a Bundle or be written by Java serialization.
 */
package ii.lk.org.easemobutil.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization succeeds only if the RedPacketGetter elements in users are serializable too, since
 * the list is a field.
 */
public class RedPacketDetail implements Serializable{
    private String typeid;
    private String message;
    private String _create;
    private String _update;
    private String overtime;
    /**
     * Kept as a string, not a number: a value such as "1.50" is stored and returned unchanged,
     * with no rounding or validation.
     */
    private String my_money;
    private String money;
    private String red_num;
    private String receive_num;
    private String receive_money;
    private String refund_money;
    private String headimg;
    private String realname;
    private String status;
    private String receive_status;

    /**
     * Its element type matches what RedPacketGotterAdapter.setData takes. That method copies the
     * entries, so the adapter does not see later changes to this list.
     */
    private ArrayList<RedPacketGetter> users;

    public String getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(String receive_status) {
        this.receive_status = receive_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String get_create() {
        return _create;
    }

    public void set_create(String _create) {
        this._create = _create;
    }

    public String get_update() {
        return _update;
    }

    public void set_update(String _update) {
        this._update = _update;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getMy_money() {
        return my_money;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRed_num() {
        return red_num;
    }

    public void setRed_num(String red_num) {
        this.red_num = red_num;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public String getReceive_money() {
        return receive_money;
    }

    public void setReceive_money(String receive_money) {
        this.receive_money = receive_money;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public ArrayList<RedPacketGetter> getUsers() {
        return users;
    }

    /**
     * Stores the caller's list itself, and getUsers hands back that same object, so edits through
     * either reference change this detail.
     */
    public void setUsers(ArrayList<RedPacketGetter> users) {
        this.users = users;
    }

}
