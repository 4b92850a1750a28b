/*
 * Base activity for screens that pick images from a gallery picker or take a photo, then upload
 * them as strings produced by BitmapUtils. Permission grants route through afterPermissionAccept
 * to the picker or the camera. onActivityResult gathers file paths into pathList and hands them to
 * onPictureResult. Picks are uploaded only when isAutoUpload returns true, while a captured photo
 * is always uploaded. Presenter replies return through the SelectPictureView callbacks, which fill
 * ids for multi-image uploads and forward to the subclass's abstract hooks.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanridex.eduapp.adapter.SelectPictureAdapter;
import com.lanridex.eduapp.bean.MultyFilePostBean;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.SelectPictureConstruct;
import com.lanridex.eduapp.utils.BitmapUtils;
import com.lanridex.eduapp.utils.PictureSelectorEngine;
import com.lanridex.eduapp.utils.UriUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择类
 */
public abstract class BSelectPictureActivity<T extends SelectPictureConstruct.SelectPicturePresenter> extends BaseNoDataActivity<T> implements SelectPictureConstruct.SelectPictureView {
    /**
     * PICK_PHOTO and TAKE_PHOTO tag activity results; the three permission codes tell
     * afterPermissionAccept which step runs next.
     */
    private static final int PICK_PHOTO = 188;
    private static final int MAX_COUNT = 900;
    private static final int TAKE_PHOTO = 2;
    private static final int PERMISSION_CODE_EXTERNAL_PICK = 101;
    private static final int PERMISSION_CODE_EXTERNAL_CAPTURE = 102;
    private static final int PERMISSION_CODE_CAMERA = 1000;
    /**
     * Camera output target, created just before the camera permission is requested and read back
     * in onActivityResult.
     */
    private Uri imageUri;
    protected RecyclerView recycler;
    protected SelectPictureAdapter adapter;
    /**
     * Comma-joined ids from the last multi-image upload; empty until onMultyPictureResult runs.
     */
    protected String ids = "";
    /**
     * Replaced by a new list on every onActivityResult call, so refreshPicItem adds only the
     * latest selection.
     */
    protected ArrayList<String> pathList;
    /**
     * Holds single-upload subscriptions so onDestroy can cancel conversion or delivery still in
     * flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }



    protected void uploadSingleImg(String path){
        // Converts the file on an io thread and calls the presenter on the main thread. An empty
        // conversion emits nothing, so neither an upload nor an error callback happens; exceptions
        // go to onSinglePicError.
        disposables.add(Observable.<String>create(e -> {
            String pic = new BitmapUtils(this).bitmapToBase64_2(path);
            if (!TextUtils.isEmpty(pic))
                e.onNext(pic);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mPresenter.uploadSingleImage(s);
                }, throwable -> onSinglePicError(throwable)));
    }



    protected void uploadMultyImg(List<String> mSelectedPath){
        // Converts every path on an io thread through parseJson, then sends the whole list to the
        // presenter on the main thread; failures go to onMultyPicError.
        Observable.create(new ObservableOnSubscribe<List<MultyFilePostBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<MultyFilePostBean>> e) throws Exception {
                        e.onNext(parseJson(mSelectedPath));

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mPresenter.uploadMultyImg(s);
                }, throwable -> onMultyPicError(throwable));
    }

    /**
     * Null or empty paths are skipped, so the list can be shorter than the input, and every entry
     * is tagged "jpg" whatever its source format.
     */
    private List<MultyFilePostBean> parseJson(List<String> mSelectedPath){
        BitmapUtils bitmapUtils = new BitmapUtils(MainApplication.mContext);
        List<MultyFilePostBean> list = new ArrayList<>();
        for(int i = 0; i < mSelectedPath.size(); i++){
            if(!TextUtils.isEmpty(mSelectedPath.get(i))) {
                MultyFilePostBean multyFilePostBean = new MultyFilePostBean(parseBase64(mSelectedPath.get(i), bitmapUtils), "jpg");
                list.add(multyFilePostBean);
            }
        }
        return list;
    }

    private String parseBase64(String path, BitmapUtils bitmapUtils){
        return bitmapUtils.bitmapToBase64_2(path);
    }




    @Override
    public void onSinglePictureResult(SinglePictureResult result) {
        onSinglePicUploaded(result);
    }

    @Override
    public void onMultyPictureResult(MultyPictureResult result) {
        // A null result or null data leaves ids unchanged and skips the subclass callback.
        // Otherwise ids are joined with no trailing comma, for example [7, 8, 9] becomes "7,8,9".
        if(result == null || result.getData() == null)return;
        StringBuffer stringBuffer = new StringBuffer();
        for(int i = 0; i < result.getData().size(); i++){
            stringBuffer.append(result.getData().get(i));
            if(i != result.getData().size() - 1)
                stringBuffer.append(",");
        }
        ids = stringBuffer.toString();
        onMultyPicUploaded(result);
    }

    @Override
    public void onSinglePictureError(Throwable result) {
        onSinglePicError(result);
    }

    @Override
    public void onMultyPictureError(Throwable result) {
        onMultyPicError(result);
    }

    @Override
    protected void afterPermissionAccept(int requestCode) {
        super.afterPermissionAccept(requestCode);
        if (requestCode == PERMISSION_CODE_EXTERNAL_PICK) {
            selectFromSelector();
        } else if (requestCode == PERMISSION_CODE_CAMERA) {
            startTakePhoto();
        } else {
            imageUri = createImageUri();
            requestPermission(new String[]{Manifest.permission.CAMERA}, PERMISSION_CODE_CAMERA);
        }
    }

    private void selectFromSelector() {
        // In multi mode the limit is the adapter's max count minus its item count plus one: 9 and
        // 4 allow 6. Single mode allows one image. Results return to onActivityResult under
        // PICK_PHOTO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(isMulty() ? adapter.getMaxCount() - adapter.getItemCount() + 1 : 1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .imageEngine(PictureSelectorEngine.createGlideEngine())
                .forResult(PICK_PHOTO);
    }

    private void selectFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_PHOTO);
    }

    protected void startPick() {
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE_EXTERNAL_PICK);
    }

    protected void statCapture() {
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE_EXTERNAL_CAPTURE);
    }

    private void startTakePhoto() {
        // Asks the camera app to write into imageUri and grants it write access to that Uri.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    private Uri createImageUri() {
        Uri file = UriUtils.getOutputMediaFileUri(this);
        return  file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For picks, only paths that resolve are kept, and nothing is reported if none remain.
        // Uploading then depends on isAutoUpload and isMulty: multi mode sends every path, single
        // mode only the first. A camera result is always reported and uploaded as a single image.
        super.onActivityResult(requestCode, resultCode, data);
        pathList = new ArrayList<>();
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            List<LocalMedia> uris = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = uris.get(0);

            if (uris != null && uris.size() > 0) {
                for (int i = 0; i < uris.size(); i++) {
                    String path = null;
                    try {
                        path = uris.get(i).getRealPath();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (path != null)
                        pathList.add(path);
                }
                if (pathList.size() == 0) {
                    return;
                }
                onPictureResult(pathList);
                if (!isAutoUpload())
                    return;

                if (isMulty()) {
                    uploadMultyImg(pathList);
                } else {
                    uploadSingleImg(pathList.get(0));
                }
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            String path = null;
            try {
                path = UriUtils.getPicturePathFromUri(this, imageUri);
            }catch (Exception e) {
                e.printStackTrace();
            }
            pathList.add(path);
            onPictureResult(pathList);
            uploadSingleImg(path);
        }
    }

    /**
     * Subclasses return true to upload picker results at once; by default picks are only reported
     * through onPictureResult.
     */
    protected boolean isAutoUpload() {
        return false;
    }

    protected void refreshPicItem() {
        // Does nothing until both the adapter and a result exist.
        if (adapter == null || pathList == null) return;
        for (int i = 0; i < pathList.size(); i++) {
            adapter.add(pathList.get(i));
        }
    }

    /**
     * Decides both the picker's selection limit and which upload path onActivityResult takes.
     */
    protected abstract boolean isMulty();

    protected abstract void onSinglePicUploaded(SinglePictureResult result);

    protected abstract void onMultyPicUploaded(MultyPictureResult result);

    protected abstract void onSinglePicError(Throwable throwable);

    protected abstract void onMultyPicError(Throwable throwable);

    protected abstract void onPictureResult(List<String> pathList);
}
