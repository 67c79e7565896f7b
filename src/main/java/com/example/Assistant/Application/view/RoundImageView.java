/*
 * Draws the image clipped to a rounded rectangle with fixed 35-pixel corners built from quadratic
 * curves. onLayout caches the view size, and onDraw uses that size to build the clip before the
 * normal image drawing.
 */
package com.example.Assistant.Application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    float width,height;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Below API 18, clipPath does not work on hardware-accelerated canvases, so those devices
        // draw in a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached as floats for the path math in onDraw.
        width=this.getWidth();
        height=this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Views no larger than 35 px in both dimensions are drawn without clipping.
        if (width>35&&height>35)
        {
            Path path=new Path();

            // For a 100×80 view the straight top edge runs from x=35 to x=65, and each corner
            // curves through its own corner point as the control point.
            path.moveTo(35,0);
            path.lineTo(width-35,0);
            path.quadTo(width,0,width,35);
            path.lineTo(width,height-35);
            path.quadTo(width,height,width-35,height);
            path.lineTo(35,height);
            path.quadTo(0,height,0,height-35);
            path.lineTo(0,35);
            path.quadTo(0,0,35,0);

            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
