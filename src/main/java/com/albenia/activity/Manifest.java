package com.albenia.activity;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.albenia.activity.permission.JPUSH_MESSAGE";
    }
}
