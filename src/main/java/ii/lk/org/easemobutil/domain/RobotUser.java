/*
 * Makes an EaseUser with a lower-cased username, so "Bot1" becomes "bot1".
 */
package ii.lk.org.easemobutil.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{


    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
