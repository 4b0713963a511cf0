// Stand-in for the qqtheme AndroidPicker library (cn.qqtheme.framework, not served by any registry here): only the members this app calls.
package cn.qqtheme.framework.entity;

import java.io.Serializable;

/** An item a picker shows by its name. */
public interface WheelItem extends Serializable {
    String getName();
}
