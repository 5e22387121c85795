/*
 * Collects one car photo per grid slot and passes them on to CarDescribeActivity. Tapping a slot
 * stores its position in mPhotoId and opens a dialog offering camera or album, which starts an
 * activity for result. onActivityResult resolves the image path, shows it in the slot, hands it to
 * the presenter for upload, and records a PhotoInfo with the file name and slot label. mPhotoId
 * ties each result to the slot tapped before it. The next button forwards the records and the
 * grid's data only when StringUtils.parseData accepts the record list.
 */
package com.valmevio.esell.modules.sell.view;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.sell.adapter.PhotoGridAdapter;
import com.valmevio.esell.modules.sell.entity.PhotoInfo;
import com.valmevio.esell.modules.sell.presenter.PhotoPresenter;
import com.valmevio.esell.modules.sell.presenter.PhotoPresenterImpl;
import com.valmevio.esell.utils.DialogHelper;
import com.valmevio.esell.utils.StringUtils;
import com.valmevio.library.app.EsellSelectableDialog;
import com.valmevio.library.app.SelectableAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片页面
 */
public class PhotoActivity extends BaseActivity implements PhotoView, AdapterView.OnItemClickListener {

    @Bind(R.id.photo_grid)
    GridView mPhotoGrid;
    @Bind(R.id.photo_explain_layout)
    RelativeLayout photoExplainLayout;
    private EsellSelectableDialog mDialog;

    /**
     * One entry per slot of Constants.PHOTO_ITEMS, in slot order; init fills it with blank entries
     * so addPhotoInfo can replace by index.
     */
    private ArrayList<PhotoInfo> mPhotoInfoList = new ArrayList<>();
    /**
     * Absolute path of the camera's output file, set before the camera starts and read back on its
     * result.
     */
    private String mFileName;
    /**
     * Slot tapped last. It is set before the picker dialog opens and read both when the camera
     * file is named and when the result is stored, so only one photo request is tracked at a time.
     */
    private int mPhotoId;
    private PhotoPresenter mPhotoPresenter;
    PhotoGridAdapter mGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabTitle(R.string.title_upload_image);
        setLeftViewAsBackButton();
        init();
    }

    @OnClick({R.id.photo_nextbtn, R.id.title_right_btn, R.id.dimiss_photo_explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_nextbtn:
                if (StringUtils.parseData(mPhotoInfoList)) {
                    Intent intent = new Intent(PhotoActivity.this, CarDescribeActivity.class);
                    intent.putParcelableArrayListExtra(Constants.EXTRA_CAR_PHOTOS, mPhotoInfoList);
                    // Sends the per-slot records and the grid adapter's data list together in one
                    // intent.
                    intent.putStringArrayListExtra(Constants.EXTRA_CAR_FILE_LIST, mGridAdapter.getData());
                    startActivity(intent);
                } else {
                    showNotice("车辆信息不完整，请补全照片");
                }
                break;
            // The right title button and the dismiss button show and hide the same explanation
            // overlay.
            case R.id.title_right_btn:
                photoExplainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dimiss_photo_explain:
                photoExplainLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void init() {
        mPhotoPresenter = new PhotoPresenterImpl(this);
        mPhotoPresenter.attachView(this);
        mPhotoPresenter.loadPhotoInfo();

        // The dialog's rows come from Constants.PHOTO_SELECT_FROM; onItemClick treats row 0 as
        // camera and row 1 as album, so that array's order must match.
        SelectableAdapter adapter = new SelectableAdapter<>(this, Constants.PHOTO_SELECT_FROM);
        mDialog = new EsellSelectableDialog(this);
        mDialog.setListAdapter(adapter);
        mDialog.setOnItemClickListener(this);

        mGridAdapter = new PhotoGridAdapter(this, new ArrayList<String>());
        // A transparent selector removes the grid's pressed highlight.
        mPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mPhotoGrid.setAdapter(mGridAdapter);
        mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTakenPhoto(position);
            }
        });

        // Pre-fills one blank PhotoInfo per slot so indexes 0 to PHOTO_ITEMS.length - 1 exist
        // before any photo is taken.
        for (int i = 0; i < Constants.PHOTO_ITEMS.length; i++) {
            mPhotoInfoList.add(new PhotoInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPhotoPresenter.detachView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_photo_layout;
    }

    @Override
    public void showNotice(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindPhoto(List<PhotoInfo> photoInfoList) {

    }

    @Override
    public void showProgress() {
        DialogHelper.showLoading(this, View.GONE);
    }

    @Override
    public void dismissProgress() {
        DialogHelper.showLoading(this, View.GONE);
    }

    private void onTakenPhoto(int position) {
        mPhotoId = position;
        mDialog.show();
    }

    private void uploadPhoto(String path) {
        mPhotoPresenter.uploadPhotos(path);
    }

    /**
     * Handles the picker dialog, not the grid, which has its own listener; the dialog closes
     * first, and rows past 1 do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDialog.dismiss();
        switch (position) {
            case 0:
                getImageFromCamera();
                break;
            case 1:
                getImageFromAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the slot and its record
        // unchanged.
        if (resultCode == RESULT_OK) {
            String path = null;
            // The camera is given EXTRA_OUTPUT, so its image is read from mFileName rather than
            // from data.
            if (requestCode == Constants.REQUEST_CODE_PICK_IMAGE) {
                path = setPhotoBySelect(data);
            } else if (requestCode == Constants.REQUEST_CODE_CAPTURE_CAMERA) {
                path = mFileName;
            }
            if (path != null) {
                // Keeps the text after the last "/", so "/sdcard/myImage/a.jpg" gives "a.jpg". A
                // path without "/" is kept whole, since lastIndexOf returns -1.
                String file = path.substring(path.lastIndexOf("/") + 1, path.length());
                //设置显示
                mGridAdapter.setPhoto(path, mPhotoId);
                //上传
                uploadPhoto(path);

                // Each case passes the slot's own PHOTO_ITEMS label; a mPhotoId outside 0 to 8 is
                // shown and uploaded but gets no record.
                switch (mPhotoId) {
                    case 0:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[0], mPhotoId);
                        break;
                    case 1:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[1], mPhotoId);
                        break;
                    case 2:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[2], mPhotoId);
                        break;
                    case 3:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[3], mPhotoId);
                        break;
                    case 4:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[4], mPhotoId);
                        break;
                    case 5:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[5], mPhotoId);
                        break;
                    case 6:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[6], mPhotoId);
                        break;
                    case 7:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[7], mPhotoId);
                        break;
                    case 8:
                        addPhotoInfo(file, Constants.PHOTO_ITEMS[8], mPhotoId);
                        break;
                }

            }
        }
    }

    //获取选择照片路径
    private String setPhotoBySelect(Intent data) {
        String[] proj = {MediaStore.Images.Media.DATA};

        Uri uri = data.getData();
        // managedQuery ties the cursor to this activity's lifecycle. The path is read from the
        // DATA column of the first row; a provider with no cursor, column or row gives no path.
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);

    }

    // 从相册中获取图片
    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), Constants.REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Stores a record with the file name in img and the slot label in name. With the list
     * pre-filled, an index below its size takes the set branch. A null entry is instead filled by
     * inserting, which shifts later entries one place right.
     */
    private void addPhotoInfo(String url, String name, int index) {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setImg(url);
        photoInfo.setName(name);
        if (mPhotoInfoList.size() >= index && mPhotoInfoList.get(index) != null) {
            mPhotoInfoList.set(index, photoInfo);
        } else {
            mPhotoInfoList.add(index, photoInfo);
        }
    }

    // 从照相机中获取图片
    protected void getImageFromCamera() {
        String title = null;
        // Maps the slot to the camera file's title; a slot with no matching constant leaves title
        // null, and the camera does not open.
        switch (mPhotoId) {
            case Constants.LEFTFRONT45:
                title = Constants.LEFTFRONT45_IMG;
                break;
            case Constants.LEFTBACK45:
                title = Constants.LEFTBACK45_IMG;
                break;
            case Constants.LEFTSURFACE:
                title = Constants.LEFTSURFACE_IMG;
                break;
            case Constants.RIGHTSURFACE:
                title = Constants.RIGHTSURFACE_IMG;
                break;
            case Constants.FRONTROW:
                title = Constants.FRONTROW_IMG;
                break;
            case Constants.BACEROW:
                title = Constants.BACEROW_IMG;
                break;
            case Constants.INSTRUMENTDESK:
                title = Constants.INSTRUMENTDESK_IMG;
                break;
            case Constants.ENGINE:
                title = Constants.ENGINE_IMG;
                break;
            case Constants.DRIVINGLIC:
                title = Constants.DRIVINGLIC_IMG;
                break;
        }
        if (title != null) {
            // The photo is written to external storage, so without mounted media only a toast is
            // shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/myImage/");
                // mkdir creates only this last directory level, under the external storage root.
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdir();
                }

                // The file name depends only on the slot, so retaking a slot overwrites its
                // earlier file.
                File file = new File(mediaStorageDir, title + ".jpg");
                mFileName = file.getAbsolutePath();
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(getImageByCamera, Constants.REQUEST_CODE_CAPTURE_CAMERA);
            } else {
                Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super, which finishes the activity, so the exit uses the
        // slide-to-bottom animation instead of the default.
        overridePendingTransition(R.anim.activity_stay_anim, R.anim.activity_exit_bottom_anim);
    }
}
