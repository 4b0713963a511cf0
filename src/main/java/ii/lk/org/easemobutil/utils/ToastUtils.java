/*
 * Shows short toasts from a string, from a string resource, or from a string centred vertically,
 * and does nothing when the context is null.
 */
package ii.lk.org.easemobutil.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast统一管理类
 * 
 */
public class ToastUtils
{

	/**
	 * 短时间显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void show(Context context, String text)
	{
	    // With a null context no toast is built, so the call returns quietly instead of throwing.
	    if(context != null){
	        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	    }
		
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void show(Context context, int resId)
	{
        if(context != null){
            // resId is resolved to text by Toast.makeText from the context's resources.
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
	}


	/**
	 * 短时间显示Toast,垂直居中显示
	 * 
	 * @param context
	 * @param text
	 */
	public static void show(Context context, String text, int Alignment)
	{
        if(context != null){
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // Always places the toast with CENTER_VERTICAL and zero x and y offsets, whatever
            // Alignment is passed.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
	}


}
