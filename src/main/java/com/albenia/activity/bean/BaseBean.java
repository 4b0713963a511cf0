package com.albenia.activity.bean;

/**
 * Common parent of the app's plain result beans (RechargeData, SearchData, ...); it adds no fields.
 */
public class BaseBean {
}
