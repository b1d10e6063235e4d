// Stand-in for TakePhoto 4.1 (org.devio.takephoto), written from the app's calls.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.uitl.TConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the system camera or picks one from the gallery, optionally crops it with
 * the system crop screen and compresses it, then reports the file through the listener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final String KEY_OUTPUT = "takephoto_output_uri";
    private static final String KEY_TEMP = "takephoto_temp_uri";
    private static final String KEY_CROP = "takephoto_crop_options";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private Uri tempUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT);
            tempUri = savedInstanceState.getParcelable(KEY_TEMP);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT, outPutUri);
        outState.putParcelable(KEY_TEMP, tempUri);
        outState.putSerializable(KEY_CROP, cropOptions);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The library shows a progress dialog while compressing when showCompressDialog is true;
        // here that flag is ignored and no dialog is shown.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        startCapture(outPutUri, TConstant.RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.tempUri = Uri.fromFile(new File(activity.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
        startCapture(tempUri, TConstant.RC_PICK_FROM_CAPTURE_CROP);
    }

    @Override
    public void onPickFromGallery() {
        this.outPutUri = null;
        this.cropOptions = null;
        startGallery(TConstant.RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        startGallery(TConstant.RC_PICK_FROM_GALLERY_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < TConstant.RC_PICK_FROM_CAPTURE || requestCode > TConstant.RC_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri picked = data == null ? null : data.getData();
        switch (requestCode) {
            case TConstant.RC_PICK_FROM_CAPTURE:
                deliver(outPutUri);
                break;
            case TConstant.RC_PICK_FROM_CAPTURE_CROP:
                crop(tempUri);
                break;
            case TConstant.RC_PICK_FROM_GALLERY:
                deliver(picked);
                break;
            case TConstant.RC_PICK_FROM_GALLERY_CROP:
                crop(picked);
                break;
            default:
                deliver(outPutUri);
                break;
        }
    }

    private void startCapture(Uri target, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(target));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, requestCode);
    }

    private void startGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, requestCode);
    }

    /** Crops {@code source} into outPutUri with the system crop screen, if the device has one. */
    private void crop(Uri source) {
        if (source == null) {
            listener.takeFail(TResult.of(TImage.of(null)), "没有获取到图片");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareable(source), "image/*");
        intent.putExtra("crop", "true");
        // Only the aspect ratio of CropOptions is used; the output size and the library's own crop
        // screen option are ignored, so cropping always goes through the system crop screen.
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // No crop screen on this device: hand back the uncropped picture.
            deliver(source);
            return;
        }
        activity.startActivityForResult(intent, TConstant.RC_CROP);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of(null)), "没有可用的应用");
        }
    }

    /** A file:// Uri is handed to other apps through the app's FileProvider where there is one. */
    private Uri shareable(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return uri;
        }
        try {
            return FileProvider.getUriForFile(activity, TConstant.getFileProviderName(activity), new File(uri.getPath()));
        } catch (RuntimeException e) {
            return uri;
        }
    }

    private void deliver(Uri uri) {
        String path;
        try {
            path = toFilePath(uri);
        } catch (IOException e) {
            listener.takeFail(TResult.of(TImage.of(null)), "读取图片失败: " + e.getMessage());
            return;
        }
        if (path == null) {
            listener.takeFail(TResult.of(TImage.of(null)), "没有获取到图片");
            return;
        }
        TImage image = TImage.of(path);
        if (compressConfig != null) {
            // Only the config's maximum size in bytes is used; its pixel limit and its other
            // switches, which the library applies when compressing, are ignored here.
            image.setCompressPath(compress(path, compressConfig.getMaxSize()));
        }
        listener.takeSuccess(TResult.of(image));
    }

    private String toFilePath(Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return copy.getPath();
    }

    /** Re-encodes the picture as JPEG at lower quality until it fits maxSize bytes. */
    private String compress(String path, int maxSize) {
        File source = new File(path);
        if (source.length() <= maxSize) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > maxSize && quality > 10);
        File target = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return path;
        }
        return target.getPath();
    }
}
