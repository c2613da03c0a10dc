package com.nortetra.platform.act.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.nortetra.a.log.BitmapUtils;
import com.nortetra.a.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screen that can take a photo with the camera or pick one from the gallery. The picture is saved
 * to a file in the cache folder and handed to the PhotoResultListener with its path.
 */
public class CameraAct extends BaseSecurityActivity {

    /**
     * Not 0: subclasses treat request 0 as their own.
     */
    private static final int REQUEST_CAMERA = 0x0C01;

    private static final int REQUEST_GALLERY = 0x0C02;

    private static final int PHOTO_WIDTH = 640;

    private PhotoResultListener photoResultListener;

    public interface PhotoResultListener {
        void onPhotoResult(String path, Bitmap bitmap);
    }

    public void setPhotoResultListener(PhotoResultListener listener) {
        this.photoResultListener = listener;
    }

    /**
     * Asks whether to take a photo (item 0) or to pick one from the gallery.
     */
    public void showPhotoDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new CameraDialogClickListener(this))
                .show();
    }

    public void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openPhotoSelection() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera returns its picture as the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
            }
        } catch (Exception e) {
            LogUtil.info("CameraAct photo: " + e.toString());
            return;
        }
        Bitmap bitmap = BitmapUtils.decodeBitmap(file.getPath(), PHOTO_WIDTH);
        if (bitmap != null && photoResultListener != null) {
            photoResultListener.onPhotoResult(file.getPath(), bitmap);
        }
    }
}
