/*
 * Shows one image full screen with touch handling and a back button. onCreate reads the
 * "file_path" and "operatorType" extras: for "complaint" the path goes to the shared Universal
 * Image Loader as a local file URI, otherwise an ImageLoadTask is started with imageCallback. The
 * static helpers spacing and midPoint compute two-finger geometry from a MotionEvent, and
 * centerBitmap writes a translation matrix into the activity's imageView. Because centerBitmap
 * reads imageView, the view must be assigned in onCreate before any load result or gesture reaches
 * it.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.BitmapLoadListener;
import com.belvelor.cgsmt.util.ImageLoadTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片显示详细界面
 */
public class ComplaintImageView extends SherlockActivity {
    /**
     * Assigned in onCreate, whether or not a "file_path" extra is present.
     */
    ImageView imageView = null;

    protected ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private BitmapLoadListener imageCallback = new ImageViewBitmapListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_complaint_image_view01);

        // The loading, empty-URI and failure placeholders all use the launcher icon. RGB_565
        // stores two bytes per pixel with no alpha, half of ARGB_8888. Images are cached both in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(
                R.drawable.ic_launcher).showImageForEmptyUri(
                R.drawable.ic_launcher).showImageOnFail(
                R.drawable.ic_launcher).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

        String path = getIntent().getStringExtra("file_path");
        String operatorType = getIntent().getStringExtra("operatorType");
        imageView = (ImageView) findViewById(R.id.img_view);
        if (path != null) {
            if ("complaint".equals(operatorType)) {
                imageLoader.displayImage("file://" + path, imageView, displayOptions);
            } else {
                new ImageLoadTask(imageCallback, (byte) 0).execute(path);
            }
        }
        // The touch listener is attached even when no path was given, so an empty view still
        // receives gestures.
        imageView.setOnTouchListener(new ImageTouchListener(this));

        Button backButton = (Button) findViewById(R.id.img_back);
        backButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * calculate the distance of two fingers
     */
    public static float spacing(MotionEvent event) {
        // Reads pointer index 1, so callers may use this only while two pointers are down. For
        // example, fingers at (0,0) and (30,40) give 50.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Positions the bitmap in the image view: centred horizontally when it is
     * narrower than the screen, and vertically within the screen height minus 300 px.
     */
    static void centerBitmap(ComplaintImageView activity, Bitmap bitmap) {
        WindowManager windowManager = activity.getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        Matrix matrix = new Matrix();
        // On a 720x1280 screen, a 400x300 bitmap gets left (720-400)/2 = 160 and top (980-300)/2 =
        // 340, while a bitmap wider than 720 keeps left 0. The top offset uses int arithmetic, so
        // an odd difference loses half a pixel, and a bitmap taller than the reduced height gets a
        // negative top.
        if (bitmap.getWidth() > width) {
            height -= 300;
            matrix.postTranslate(0.0F, (height - bitmap.getHeight()) / 2);
        } else {
            float left = (width - bitmap.getWidth()) / 2;
            height -= 300;
            matrix.postTranslate(left, (height - bitmap.getHeight()) / 2);
        }
        // The matrix takes effect only while the view's scale type is MATRIX.
        activity.imageView.setImageMatrix(matrix);
    }

    /**
     * calculate the middle point of two fingers
     */
    public static PointF midPoint(MotionEvent event) {
        // Fingers at (0,0) and (30,40) give the midpoint (15,20).
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

}
