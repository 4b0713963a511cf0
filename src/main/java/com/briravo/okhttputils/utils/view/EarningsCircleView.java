/*
 * Draws a circular gauge: a full gray ring, a colored arc that starts at the top and grows
 * clockwise, and two centered lines of text. setData sets the mode, colors and main text.
 * onSizeChanged sets the geometry that onDraw uses. Each onDraw works out the target angle,
 * shrinks the text until it fits, draws everything, then posts a Handler message so the next frame
 * moves the arc 2 degrees further until it reaches the target.
 */
package com.briravo.okhttputils.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.briravo.R;

public class EarningsCircleView extends View {
    private Paint mPaint1,mPaint2,textPaint1,textPaint2;
    private float sweepAngle,number;
    private String text1;
    private String text2;
    /**
     * On the Android canvas 270 degrees is the 12 o'clock position, so the arc begins at the top.
     */
    private float width,height,radius,startAngle=270,center;
    /**
     * Each message only triggers a redraw, which makes onDraw serve as the animation loop.
     */
    private Handler mHandler= new Handler() {
        //通过对回调函数的重写来实现控件的更新
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };
    /**
     * The default -1, or any value other than 0 or 1, makes onDraw return before drawing anything.
     */
    private int type=-1;//0-个人动力值1-待补贴内容
    private float size;
    private float textheight1,textwidth1,textwidth2,textheight2;
    public EarningsCircleView(Context context) {
        this(context,null);
    }

    public EarningsCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public void setData(int type,float number){
        this.type=type;
        this.number=  number;
        if(type==0){
            text1=""+number;
            textPaint1.setColor(getResources().getColor(R.color.rad));
            mPaint2.setColor(getResources().getColor(R.color.rad));
            textPaint1.setTextSize(50f);
        }else{
            // The number is a float, so 120 is shown as "120.0/500".
            text1=""+number+"/500";
            size=45f;
            textPaint1.setTextSize(size);
            textPaint1.setColor(getResources().getColor(R.color.texthigh));
            mPaint2.setColor(getResources().getColor(R.color.green2));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width=w;
        height=h;
        // h is an int, so the division truncates: a height of 301 gives a radius of 100, and the
        // ring spans two thirds of the height.
        radius=h/3;
        center=h/2;
    }

    private void init() {
        mPaint1 = new Paint();
        mPaint2 = new Paint();
        textPaint1=new Paint();
        textPaint2=new Paint();
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint1.setAntiAlias(true);
        mPaint2.setAntiAlias(true);
        textPaint1.setAntiAlias(true);
        textPaint2.setAntiAlias(true);
        mPaint1.setStrokeWidth(15);
        mPaint2.setStrokeWidth(16);
        mPaint1.setColor(getResources().getColor(R.color.gary));
        textPaint2.setTextSize(38f);
        textPaint2.setColor(getResources().getColor(R.color.light_grey));
    }
    private float startsweepAngle;
    @Override
    protected void onDraw(Canvas canvas) {
        float left=width/2-radius;
        float top=height/2-radius;
        float right=width/2+radius;
        float bottom=height/2+radius;
        RectF rect=new RectF(left,top,right,bottom);
        float weight=0;
        if(type==0){
            // In mode 0 a value of 3 fills the circle: 1.5 gives weight 0.5, which is a 180 degree
            // arc.
            weight=number/3;
            text2="个人动力值";
        }else if(type==1){
            // 250 gives 0.5, also a 180 degree arc.
            weight=number/500;
            text2="待补贴金";
        }else{
            return;
        }
        sweepAngle=360*weight;
        // shrink each text until it fits within 80% of the circle's diameter
        while (getTextWidth(textPaint1,text1)>=radius*2*0.8f){
            // The text shrinks by 20% per pass, and the smaller size stays in the paint for later
            // frames. With a radius of 100 the limit is 160 pixels.
            size=textPaint1.getTextSize()*0.8f;
            textPaint1.setTextSize(size);
        }
        while (getTextWidth(textPaint2,text2)>=radius*2*0.8f){
            size=textPaint2.getTextSize()*0.8f;
            textPaint2.setTextSize(size);
        }
        Rect rect1=new Rect();
        Rect rect2=new Rect();
        textPaint1.getTextBounds(text1,0,text1.length(),rect1);
        textheight1=rect1.height();
        textwidth1=rect1.width();
        textPaint2.getTextBounds(text2,0,text2.length(),rect2);
        textheight2=rect2.height();
        textwidth2=rect2.width();
        canvas.drawCircle(width/2,height/2,radius,mPaint1);
        // The two half-height terms cancel, so the main text's baseline sits exactly at the
        // vertical center and the label's baseline sits 1.5 text heights below it.
        canvas.drawText(text1,width/2-textwidth1/2,height/2-textheight1/2+textheight1/2,textPaint1);
        canvas.drawText(text2,width/2-textwidth2/2,height/2+textheight2+textheight2/2,textPaint2);

        // animate the progress arc by 2 degrees per frame until it reaches sweepAngle
        canvas.drawArc(rect, startAngle, startsweepAngle, false, mPaint2);
        if (startsweepAngle<sweepAngle) {
            // A 180 degree target therefore takes 90 frames.
            startsweepAngle+=2;
            mHandler.sendEmptyMessageDelayed(0, 0);
        } else {
            // Snaps to the target once the arc reaches or passes it. The value is kept, so after a
            // later setData the arc continues from here instead of restarting.
            startsweepAngle=sweepAngle;
            mHandler.removeMessages(0);
        }
    }

    /**
     * Adds up each character's width rounded up, so the result can be slightly larger than the
     * true width. Returns 0 for null or empty text.
     */
    private int getTextWidth(Paint paint, String text) {
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

}
