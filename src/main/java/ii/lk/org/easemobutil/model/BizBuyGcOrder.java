package ii.lk.org.easemobutil.model;

/**
 * A red-packet order as the server creates it: id is the order sn that is paid and later sent in
 * the chat message, price the amount to pay and toid the receiver.
 */
public class BizBuyGcOrder {
    private String id;
    private String price;
    private String toid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    @Override
    public String toString() {
        return "BizBuyGcOrder{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", toid='" + toid + '\'' +
                '}';
    }
}
