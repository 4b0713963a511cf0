package com.albenia.activity.bean;

/**
 * Element type of the "换一换" list; the rows themselves are parsed as AmbitusData.
 */
public class ChangeData {
}
