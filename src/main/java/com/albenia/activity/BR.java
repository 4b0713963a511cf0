package com.albenia.activity;

public class BR {
  public static final int _all = 0;
  public static final int button = 1;
  public static final int coll = 2;
  public static final int goodsList = 3;
  public static final int goods_list = 4;
  public static final int item = 5;
  public static final int msg = 6;
}
