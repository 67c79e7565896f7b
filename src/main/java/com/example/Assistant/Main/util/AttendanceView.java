/*
 * Draws three filled pie wedges in the same colour over the full view bounds, each starting at the
 * top and sweeping clockwise by its own angle. Each setAngle method starts its own Timer, which
 * adds one degree every 5 ms to its angle field and calls postInvalidate. onDraw then redraws the
 * growing wedge until the target is reached and the timer cancels itself.
 */
package com.example.Assistant.Main.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.Assistant.R;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceView extends View {
    Paint paint =new Paint();
    Paint paint2 =new Paint();
    Paint paint3 =new Paint();
    float Angle =0;
    float Angle2 =0;
    float Angle3 =0;
    RectF rectF;
    RectF rectF2;
    RectF rectF3;

    public AttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mwidth=MeasureSpec.getSize(widthMeasureSpec);
        int mheight=MeasureSpec.getSize(heightMeasureSpec);
        // All three rectangles match the measured size, so the wedges overlap. They are round only
        // when width and height are equal.
        rectF=new RectF(0,0,mwidth,mheight);
        rectF2=new RectF(0,0,mwidth,mheight);
        rectF3=new RectF(0,0,mwidth,mheight);
        setMeasuredDimension(mwidth,mheight);
    }
        /*
        * 圆形图是用矩形绘制椭圆形画出的 当长和宽的尺寸等同时，就是圆弧
        *绘制矩形的左上角坐标和右下角坐标
        * 然后绘制一个圆弧的度数和是否有中心点
        * 超过360度时如果 第四个参数为true 会直接接上一个圆不断重复会画不完，建议分两次，以达到更好的效果
        * */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.yuan));
        paint2.setColor(getResources().getColor(R.color.yuan));
        paint3.setColor(getResources().getColor(R.color.yuan));
        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint3.setAntiAlias(true);
        // A start angle of -90 is twelve o'clock, and useCenter true joins the arc ends to the
        // centre, giving a wedge.
        canvas.drawArc(rectF,-90,Angle,true,paint);
        canvas.drawArc(rectF2,-90,Angle2,true,paint2);
        canvas.drawArc(rectF3,-90,Angle3,true,paint3);
    }
   //用动画实现圆弧从小变大的改变
    public void setAngle(final int angle) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {     //一直执行，直到角度=angle
                // This runs on the Timer's thread rather than the UI thread, which is why
                // postInvalidate is used. For example, a target of 90 from 0 takes 90 ticks, about
                // 450 ms. If Angle is already above the target, the first tick clamps it straight
                // down to the target.
                Angle=Angle+1;
                if (Angle>=angle){
                    Angle=angle;
                }
                postInvalidate();
                if (Angle==angle){
                    timer.cancel();
                }
            }
        },0,5);
    };

    public  void setAngle2(final int angle){
        final  Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Same stepping as setAngle, but for the second wedge. Calling a setter again
                // before its timer finishes starts a second timer that advances the same field.
                Angle2=Angle2+1;
                if (Angle2>=angle){
                    Angle2=angle;
                }
                postInvalidate();
                if (Angle2==angle){
                    timer.cancel();
                }
            }
        },0,5);
    } ;
    public  void setAngle3(final int angle){
        final  Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle3=Angle3+1;
                if (Angle3>=angle){
                    Angle3=angle;
                }
                postInvalidate();
                if (Angle3==angle){
                    timer.cancel();
                }
            }
        },0,5);
    }

}
