/*
 * Package-private interface that adds an Object-typed getId to WheelItem.
 */
package com.albenia.activity.bean;

import cn.qqtheme.framework.entity.WheelItem;

interface LinkageItem extends WheelItem {
    Object getId();
}
