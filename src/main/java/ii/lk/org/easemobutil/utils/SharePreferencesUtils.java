/*
 * Stores and reads the signed-in user's profile and session values in one private
 * SharedPreferences file. Each save/get pair uses the same key string and opens the preferences on
 * every call. Writes use a synchronous commit. Any exception is printed and swallowed, so getters
 * then fall back to an empty string or false.
 */
package ii.lk.org.easemobutil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户信息
 */
public class SharePreferencesUtils {
    /**
     * An instance field, so callers need an object of this class. Every method uses this one file
     * name, so all values live together.
     */
    public final String PREFERENCES_FILE_NAME = "zchb";

    /**
     * commit writes to storage before returning. Its boolean result is dropped here; only
     * saveIsLogin returns it.
     */
    public void saveUserId(Context context, String userId) {
        try {
            // MODE_PRIVATE keeps the file readable only by this app.
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("userId", userId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" both when no id was ever saved and when reading throws, so callers cannot tell
     * those cases apart.
     */
    public String getUserId(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("userId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * Saved under loginName, the key getUserName reads back.
     */
    public void saveUserName(Context context, String loginName) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("loginName", loginName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" until saveUserName has stored a value.
     */
    public String getUserName(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("loginName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * Saved under realName; the key must stay identical to the one in getRealName.
     */
    public void saveRealName(Context context, String realName) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("realName", realName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no real name was saved.
     */
    public String getRealName(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("realName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Saved under userKey, read back by getUserKey.
     */
    public void saveUserKey(Context context, String userKey) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("userKey", userKey);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no user key was saved or reading failed.
     */
    public String getUserKey(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("userKey", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The key is signKey with a capital K, the same one getSignKey reads despite the differing
     * method-name spelling.
     */
    public void saveSignkey(Context context, String signKey) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("signKey", signKey);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no sign key was saved or reading failed.
     */
    public String getSignKey(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("signKey", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns commit's result: true only when the flag reached storage, and false when commit
     * fails or an exception is caught.
     */
    public boolean saveIsLogin(Context context, boolean flag) {
        boolean value = false;
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("isLogin", flag);
            value = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Defaults to false both when the flag was never saved and when reading throws.
     */
    public boolean getIsLogin(Context context) {
        boolean value = false;
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getBoolean("isLogin", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * Stored as a string, so numeric comparisons must parse it.
     */
    public void saveLevel(Context context, String level) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("level", level);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no level was saved.
     */
    public String getLevel(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * The key is all lowercase, levelname, unlike the method name. Renaming either side would stop
     * existing data from being read.
     */
    public void saveLevelName(Context context, String levelName) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("levelname", levelName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the lowercase levelname key written by saveLevelName.
     */
    public String getLevelName(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("levelname", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The key starts with a capital C; the getter must use the same spelling.
     */
    public void saveCertification(Context context, boolean flag) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("Certification", flag);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when nothing was saved or reading failed.
     */
    public boolean getCertification(Context context) {
        boolean flag = false;
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            flag = mSharedPreferences.getBoolean("Certification", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Stored as a string under idcheck.
     */
    public void saveIdCheck(Context context, String idcheck) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("idcheck", idcheck);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no idcheck value was saved.
     */
    public String getIdCheck(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("idcheck", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Stores the value under the pwdaoc key exactly as given.
     */
    public void savePwdaoc(Context context, String pwdaoc) {
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("pwdaoc", pwdaoc);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no pwdaoc value was saved or reading failed.
     */
    public String getPwdaoc(Context context) {
        String value = "";
        try {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(PREFERENCES_FILE_NAME, Activity.MODE_PRIVATE);
            value = mSharedPreferences.getString("pwdaoc", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
