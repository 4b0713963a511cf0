package com.briravo.okhttputils.utils.car.http;

import android.util.Log;

public class GodLog {

    public static final boolean DE_BUG=true;

    public static void Log(String... ob){
        for(int a=0;a<ob.length;a++){
            show(unicodeToUTF_8(ob[a]).replace("\\","").replace(" ",""));
        }
    }

    public static void Log(int... ob){
        for(int a=0;a<ob.length;a++){
            show(unicodeToUTF_8(ob[a]+"").replace("\\","").replace(" ",""));
        }
    }

    public static void showSystemout(String tag,String mes){
        if(DE_BUG){System.out.println(tag+"="+mes);}
    }
    public static void showSystemout(String tag,int mes){
        if(DE_BUG) {System.out.println(tag+"="+mes);}
    }
    public static void showSystemout(String tag,boolean mes){
        if(DE_BUG) {System.out.println(tag+"="+mes);}
    }

    public static String unicodeToUTF_8(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            char aChar = str.charAt(i);
            if (i + 6 < str.length() && (aChar == '\\') && (str.charAt(i + 1) == 'u')) {
                try {
                    char value = (char) Integer.parseInt(str.substring(i + 2, i + 6), 16);
                    sb.append(value);
                } catch (NumberFormatException nfe) {
                    // When the hex digits do not parse, the six characters are still skipped, so
                    // the escape is dropped from the output.
                    nfe.fillInStackTrace();
                }
                i += 6;
            } else {
                sb.append(str.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }


    public static void show(String str){
        if(DE_BUG) {
            // Trimming first means a whitespace-only message prints nothing, because the loop
            // never runs.
            String msg = str.trim();
            int index=0;
            // A 7000-character message prints as three entries of 3000, 3000 and 1000 characters.
            int maxLength=3000;
            String sub;
            while(index < msg.length()){
                // java的字符不允许指定超过总的长度end
                if(msg.length() <= index+maxLength){
                    sub=msg.substring(index);
                }else{
                    sub=msg.substring(index, index+maxLength);
                }

                index+=maxLength;
                Log.e("God",sub.trim());
            }
        }
    }
}
