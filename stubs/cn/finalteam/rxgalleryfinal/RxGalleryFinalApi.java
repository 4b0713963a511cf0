// Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal, not served by any registry here): only the members this app calls.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

/**
 * The gallery is the system's image picker (ACTION_GET_CONTENT, several images when the type asks
 * for it), opened from a headless fragment added to the caller's activity. Picked images are copied
 * to files when they are not files already and posted to the caller's subscriber; a single pick is
 * then cropped to its centred square and handed to the crop listener.
 */
public class RxGalleryFinalApi {
    private static final int SELECT_MULTI = 2;
    private static final String TAG = "rxgalleryfinal-picker";
    private static RxGalleryFinalApi pending;

    private final Activity activity;
    private boolean multiple;
    private RxBusResultDisposable<ImageRadioResultEvent> radioResult;
    private RxBusResultDisposable<ImageMultipleResultEvent> multipleResult;
    private IRadioImageCheckedListener cropListener;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /** type 801 is images, the only media here; selectType 2 picks several, anything else one. */
    public RxGalleryFinalApi setType(int type, int selectType) {
        multiple = selectType == SELECT_MULTI;
        return this;
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        multipleResult = subscriber;
        return this;
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        multiple = false;
        radioResult = subscriber;
        open();
        return this;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        cropListener = listener;
        return this;
    }

    /**
     * The real library opens its own gallery screen, but this stub adds a headless fragment that
     * launches the system picker. Any picker fragment left from an earlier open() is removed
     * first, and the static pending request is overwritten, so only the latest request receives
     * the picked images.
     */
    public void open() {
        pending = this;
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        fm.beginTransaction().add(new PickFragment(), TAG).commitNowAllowingStateLoss();
    }

    Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    /** Posts the picked images; returns false when the gallery should stay open for another pick. */
    boolean deliver(Intent data) {
        Context context = activity;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaBean> picked = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                picked.add(new MediaBean(toFile(context, uri).getAbsolutePath()));
            } catch (IOException e) {
                Logger.i("cannot read " + uri + ": " + e);
            }
        }
        if (picked.isEmpty()) {
            return true;
        }
        if (multiple) {
            if (multipleResult != null) multipleResult.onNext(new ImageMultipleResultEvent(picked));
            return true;
        }
        if (radioResult != null) radioResult.onNext(new ImageRadioResultEvent(picked.get(0)));
        if (cropListener == null) {
            return true;
        }
        try {
            cropListener.cropAfter(cropSquare(context, picked.get(0).getOriginalPath()));
        } catch (IOException e) {
            Logger.i("crop failed: " + e);
        }
        return cropListener.isActivityFinish();
    }

    private static File toFile(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = File.createTempFile("pick", ".jpg", dir(context));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("no stream for " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out;
    }

    /**
     * No crop screen is shown here, unlike the real library, which lets the user adjust the crop.
     * This stub takes the centred square and re-encodes it as a JPEG at quality 90; for example,
     * an 80×60 image becomes the 60×60 square starting at x 10, y 0.
     */
    private static File cropSquare(Context context, String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("cannot decode " + path);
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File out = File.createTempFile("crop", ".jpg", dir(context));
        try (OutputStream os = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out;
    }

    private static File dir(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "rxgalleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return dir;
    }

    /** Starts the system picker and receives its answer for the pending request. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 801;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null && pending != null) {
                startActivityForResult(pending.pickIntent(), REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            RxGalleryFinalApi api = pending;
            boolean close = api == null || resultCode != Activity.RESULT_OK || data == null || api.deliver(data);
            if (close) {
                pending = null;
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                startActivityForResult(api.pickIntent(), REQUEST_PICK);
            }
        }
    }
}
