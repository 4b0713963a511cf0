/*
 * Builds an EaseUI emoji group of 27 big expressions from two parallel drawable tables and caches
 * it. For each index, icons gives the entry's small cover and bigIcons its full image. getData
 * builds the group through createData on its first call and afterwards returns the same instance
 * held in DATA.
 */
package ii.lk.org.easemobutil.domain;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import ii.lk.org.easemobutil.R;

import java.util.Arrays;

public class EmojiconExampleGroupData2 {
    private static EaseEmojiconGroupEntity DATA;
    /**
     * Order matters: index i here pairs with index i in bigIcons. Each entry's name and code come
     * from the index, not from the drawable's number.
     */
    private static int[] icons = new int[]{
            R.drawable.zcbface1_cover,
            R.drawable.zcbface2_cover,
            R.drawable.zcbface3_cover,
            R.drawable.zcbface4_cover,
            R.drawable.zcbface5_cover,
            R.drawable.zcbface6_cover,
            R.drawable.zcbface7_cover,
            R.drawable.zcbface8_cover,
            R.drawable.zcbface9_cover,
            R.drawable.zcbface21_cover,
            R.drawable.zcbface22_cover,
            R.drawable.zcbface23_cover,
            R.drawable.zcbface24_cover,
            R.drawable.zcbface25_cover,
            R.drawable.zcbface26_cover,
            R.drawable.zcbface27_cover,
            R.drawable.zcbface28_cover,
            R.drawable.zcbface29_cover,
            R.drawable.zcbface31_cover,
            R.drawable.zcbface32_cover,
            R.drawable.zcbface33_cover,
            R.drawable.zcbface34_cover,
            R.drawable.zcbface35_cover,
            R.drawable.zcbface36_cover,
            R.drawable.zcbface37_cover,
            R.drawable.zcbface38_cover,
            R.drawable.zcbface39_cover,
    };

    /**
     * Must hold at least as many entries as icons, since createData reads bigIcons[i] for every
     * index of icons.
     */
    private static int[] bigIcons = new int[]{
            R.drawable.zcbface1,
            R.drawable.zcbface2,
            R.drawable.zcbface3,
            R.drawable.zcbface4,
            R.drawable.zcbface5,
            R.drawable.zcbface6,
            R.drawable.zcbface7,
            R.drawable.zcbface8,
            R.drawable.zcbface9,
            R.drawable.zcbface21,
            R.drawable.zcbface22,
            R.drawable.zcbface23,
            R.drawable.zcbface24,
            R.drawable.zcbface25,
            R.drawable.zcbface26,
            R.drawable.zcbface27,
            R.drawable.zcbface28,
            R.drawable.zcbface29,
            R.drawable.zcbface31,
            R.drawable.zcbface32,
            R.drawable.zcbface33,
            R.drawable.zcbface34,
            R.drawable.zcbface35,
            R.drawable.zcbface36,
            R.drawable.zcbface37,
            R.drawable.zcbface38,
            R.drawable.zcbface39,
    };

    private static EaseEmojiconGroupEntity createData(Context context){
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for(int i = 0; i < icons.length; i++){
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(bigIcons[i]);
            // Names and codes count from 1 by position. i = 0 gives "[招财宝表情1]" and "em2001". i =
            // 9, which holds zcbface21, gives "[招财宝表情10]" and "em2010".
            datas[i].setName("[招财宝表情" + (i + 1) +"]");
            datas[i].setIdentityCode("em" + (2000 + i + 1));
        }
        // Arrays.asList wraps the array, so the list has a fixed size of 27.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        // The group's own tab icon is the first entry's cover.
        emojiconGroupEntity.setIcon(R.drawable.zcbface1_cover);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return emojiconGroupEntity;
    }

    public static EaseEmojiconGroupEntity getData(Context context){
        // Later calls skip createData and return the cached group, whatever context they pass.
        if(DATA == null){
            DATA = createData(context);
        }
        return DATA;
    }
}
