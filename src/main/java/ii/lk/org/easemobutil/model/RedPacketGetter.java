package ii.lk.org.easemobutil.model;

import java.io.Serializable;

/**
 * One person who took a share of a red packet, kept as the strings the server sends. Serializable
 * because RedPacketDetail, which holds a list of these, is.
 */
public class RedPacketGetter implements Serializable {
    private String realname;
    private String userid;
    private String headimg;
    private String money;
    private String is_max;
    private String receive_time;
    private String _create;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * "1" marks the largest share of the packet.
     */
    public String getIs_max() {
        return is_max;
    }

    public void setIs_max(String is_max) {
        this.is_max = is_max;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public void set_create(String _create) {
        this._create = _create;
    }
}
