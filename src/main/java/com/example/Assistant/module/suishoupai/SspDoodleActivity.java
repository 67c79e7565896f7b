/*
 * Lets the user draw freehand lines on a photo taken earlier, then writes the result back over the
 * same file. The DoodleParams extra supplies the image path, paint colour, line width and
 * full-screen choice. The nested DoodleView draws into a mutable copy of the photo, so save only
 * has to write that bitmap out. After saving it opens the upload page, returns the path to the
 * caller, and finishes.
 */
package com.example.Assistant.module.suishoupai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.hzw.doodle.DoodleParams;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.utils.BitmapUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 随手拍涂鸦：在拍好的照片上用手指画线，完成后存回原图，打开上传页面，
 * 并把图片路径（key_image_path）返回给拍照页面。
 */
@ContentView(R.layout.activity_ssp_doodle)
public class SspDoodleActivity extends BaseActivity {

    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    @ViewInject(R.id.ssp_doodle_container)
    private FrameLayout container;
    private DoodleView doodleView;
    private DoodleParams params;

    @Override
    protected void initView() {
        // The KEY_PARAMS extra must be present: params is dereferenced right away without a null
        // check.
        params = getIntent().getParcelableExtra(KEY_PARAMS);
        if (params.mIsFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(params.mImagePath);
        // If decoding fails, no DoodleView is created and doodleView stays null, so the right
        // button's save does nothing.
        if (bitmap == null) {
            toastFail("图片读取失败");
            return;
        }
        doodleView = new DoodleView(this, bitmap, params);
        container.addView(doodleView);
        actionBar.setOnRightButtonClickListener(view -> save());
    }

    /**
     * 保存涂鸦后的图片，去上传
     */
    private void save() {
        if (doodleView == null) {
            return;
        }
        // Overwrites the original image file, so the upload page and the caller both see the
        // doodled version under the unchanged path.
        BitmapUtils.saveBitmap(params.mImagePath, doodleView.bitmap);
        openActivity(SspImageUploadActivity.class, Pair.create("imagePath", params.mImagePath),
                Pair.create("address", getIntent().getStringExtra("address")));
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, params.mImagePath));
        finish();
    }

    /**
     * 画板：图片按比例居中显示，手指划过的线画在图片上
     */
    static class DoodleView extends View {

        /**
         * Mutable ARGB_8888 copy of the decoded photo. A Canvas can only draw into a mutable
         * bitmap, and decoded bitmaps may be immutable, so strokes go here and save writes this
         * copy out.
         */
        final Bitmap bitmap;
        private final Canvas bitmapCanvas;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        /**
         * Inverse of matrix; it turns touch coordinates in the view into pixel coordinates in the
         * bitmap.
         */
        private final Matrix inverse = new Matrix();
        /**
         * Bitmap-space position of the previous touch event; each new segment starts here.
         */
        private final float[] last = new float[2];

        DoodleView(Context context, Bitmap source, DoodleParams params) {
            super(context);
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            bitmapCanvas = new Canvas(bitmap);
            paint.setColor(params.mPaintColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Width is in dp, scaled to pixels: 4 × density 2.75 gives 11. The stroke is drawn in
            // bitmap pixels, so its thickness on screen also scales with the fit matrix.
            paint.setStrokeWidth(params.mPaintUnitSize * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole bitmap into the view, keeping its aspect ratio, and centres it. A
            // 2000×1000 bitmap in a 1000×1000 view is scaled by 0.5 and drawn from y = 250.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With the example above, a touch at (500, 500) maps through inverse to bitmap pixel
            // (1000, 500).
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            // ACTION_DOWN draws nothing and only records the start point below, so a stroke never
            // connects to the end of the previous one.
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                bitmapCanvas.drawLine(last[0], last[1], point[0], point[1], paint);
                invalidate();
            }
            last[0] = point[0];
            last[1] = point[1];
            // Returning true, including for ACTION_DOWN, keeps the MOVE and UP events of the
            // gesture coming to this view.
            return true;
        }
    }
}
