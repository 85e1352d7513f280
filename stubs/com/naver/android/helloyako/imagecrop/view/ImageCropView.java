// Stand-in for the image cropper's ImageCropView (not served): shows the bitmap and crops the
// largest centred square of it; the grid modes are kept (no grid is drawn).
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int gridInnerMode;
    private int gridOuterMode;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setGridInnerMode(int mode) {
        gridInnerMode = mode;
    }

    public void setGridOuterMode(int mode) {
        gridOuterMode = mode;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        // Fixed centred square, not a user-chosen area: 400x300 gives 300x300 from x 50.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
