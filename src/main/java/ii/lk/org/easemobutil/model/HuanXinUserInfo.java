package ii.lk.org.easemobutil.model;

/**
 * Display data of one chat account, as MyURL.NICKNAME answers it: username is the chat id (the
 * phone number), nickname and searchusername the shown name, headimg the avatar url.
 */
public class HuanXinUserInfo {
    private String username;
    private String nickname;
    private String searchusername;
    private String headimg;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSearchusername(String searchusername) {
        this.searchusername = searchusername;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
