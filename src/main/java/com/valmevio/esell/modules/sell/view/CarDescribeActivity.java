/*
 * Screen where a car is described before submission. It shows the passed-in photo thumbnails and
 * collects a description, mileage, maintenance type, repair and insurance notes, and extra options
 * into a CarDescribeInfo, which it hands to a CarDscribePresenter. The presenter drives the screen
 * back through the CarDscribeView callbacks: bindCarDsc fills the widgets from existing data, and
 * other callbacks show progress or open the login, car type or submit screens. Manufacturer,
 * series and model come back from CarTypeActivity through onActivityResult into mDesInfo.
 * getCarDscInfo later copies the widget values into that same object and rejects the save when a
 * required value is missing.
 */
package com.valmevio.esell.modules.sell.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.sell.adapter.DscribePhotoAdapter;
import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;
import com.valmevio.esell.modules.sell.entity.PhotoInfo;
import com.valmevio.esell.modules.sell.presenter.CarDscribePresenter;
import com.valmevio.esell.modules.sell.presenter.CarDscribePresenterImpl;
import com.valmevio.esell.modules.submission.SubmitActivity;
import com.valmevio.esell.utils.DialogHelper;
import com.valmevio.esell.utils.StringUtils;
import com.valmevio.esell.utils.uploadservice.UploadService;
import com.valmevio.esell.view.CommonDialog;
import com.valmevio.esell.view.MyGridView;

import java.util.ArrayList;

public class CarDescribeActivity extends BaseActivity implements CarDscribeView {
    @Bind(R.id.dsc_edit_dsc)
    EditText mDscEditDsc;
    @Bind(R.id.dsc_grid_photo)
    MyGridView mDscGridPhoto;
    @Bind(R.id.dsc_text_manuf)
    TextView mDscTextManuf;
    @Bind(R.id.dsc_edit_mileage)
    EditText mDscEditMileage;
    @Bind(R.id.dsc_text_maType)
    TextView mDscTextMaType;
    @Bind(R.id.dsc_switch_isrepair)
    CheckBox mDscSwitchIsrepair;
    @Bind(R.id.dsc_edit_repair)
    EditText mDscEditRepair;
    @Bind(R.id.dsc_switch_isInsur)
    CheckBox mDscSwitchIsInsur;
    @Bind(R.id.dsc_edit_insur)
    EditText mDscEditInsur;

    @Bind(R.id.dsc_text_extraConfig)
    TextView mDscTextExtraConfig;
    @Bind(R.id.dsc_edit_extraConfig)
    EditText mDscEditExtraConfig;
    /**
     * Created only in init after the photo file list check, so it stays null when that extra is
     * absent or empty.
     */
    private CarDscribePresenter mPresenter;

    /**
     * Photo records passed in as EXTRA_CAR_PHOTOS. getCarDscInfo requires exactly one per entry of
     * Constants.PHOTO_ITEMS.
     */
    private ArrayList<PhotoInfo> mCarPhotos;

    /**
     * One instance (the restored draft, if any) is reused across saves and car-type results, so
     * values persist between attempts. This includes values from a save that failed validation.
     */
    private CarDescribeInfo mDesInfo = new CarDescribeInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTabTitle(R.string.title_vehicle_desc);
        setLeftViewAsBackButton();
        init();
    }

    /**
     * Reads the photo file paths and photo records from the launching intent, creates and attaches
     * the presenter, and fills the photo grid. An absent or empty file list returns before any of
     * that, leaving the grid without an adapter and mCarPhotos and mPresenter null.
     */
    private void init() {
        Intent intent = getIntent();

        ArrayList<String> photoFileList = intent.getStringArrayListExtra(Constants.EXTRA_CAR_FILE_LIST);
        if(photoFileList==null || photoFileList.isEmpty()) return;

        mCarPhotos = intent.getParcelableArrayListExtra(Constants.EXTRA_CAR_PHOTOS);


        mPresenter = new CarDscribePresenterImpl(this);
        mPresenter.attachView(this);

        DscribePhotoAdapter adapter = new DscribePhotoAdapter(this, photoFileList);
        // A transparent selector removes the grid's pressed and selected highlight on the
        // thumbnails.
        mDscGridPhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mDscGridPhoto.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers init's early return, where no presenter was created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_describe_layout;
    }

    /**
     * Replaces mDesInfo with the given object, so later saves and car type results write into it.
     * Repair and insurance flags are ints where 1 means yes. For example, isRepair() returning 1
     * checks the box, which also fires onCheckedChanged, and the repair field is shown and filled
     * with getRepairInfo.
     */
    @Override
    public void bindCarDsc(CarDescribeInfo info) {
        mDesInfo = info;
        mDscEditDsc.setText(info.getCarDes());
        mDscTextManuf.setText(DesHelper.getBrandType(info));
        mDscEditMileage.setText(info.getMileage());
        mDscTextMaType.setText(info.getMaintainType());

        mDscSwitchIsrepair.setChecked(info.isRepair()==1);
        if (mDscSwitchIsrepair.isChecked()) {
            mDscEditRepair.setVisibility(View.VISIBLE);
            mDscEditRepair.setText(info.getRepairInfo());
        }

        mDscSwitchIsInsur.setChecked(info.isInsurance()==1);
        if (mDscSwitchIsInsur.isChecked()) {
            mDscEditInsur.setVisibility(View.VISIBLE);
            mDscEditInsur.setText(info.getInsuranceInfo());
        }

        String extra = info.getExtraConfig();
        // Setting this label fires onTextChanged, which shows the extra-config edit field when the
        // marker text is present. The next check uses the same text to decide whether to fill that
        // field.
        mDscTextExtraConfig.setText(extra);

        if(extra.contains("其他")){
            mDscEditExtraConfig.setText(info.getExtraConfigInfo());
        }

    }

    /**
     * The chosen car type comes back in onActivityResult under CAR_TYPE_REQUEST_CODE.
     */
    @Override
    public void startCarTypeActivity() {
        Intent intent = new Intent(this, CarTypeActivity.class);
        startActivityForResult(intent, Constants.CAR_TYPE_REQUEST_CODE);
    }

    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(Constants.EXTRA_TARGET, Constants.TARGET_SUBMIT_SUCCESS);
        startActivity(intent);
    }

    @Override
    public void startSubmitActivity(){
        Intent intent = new Intent(this, SubmitActivity.class);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        // The same DialogHelper call both shows and hides the loading indicator, depending on the
        // visibility value passed.
        DialogHelper.showLoading(this,View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        DialogHelper.showLoading(this,View.GONE);
    }


    /**
     * One handler serves the four clickable ids and is reached through the binder's debouncing
     * listeners. An id not in the switch does nothing.
     */
    @OnClick({R.id.dsc_text_manuf, R.id.dsc_text_maType, R.id.dsc_text_extraConfig_rl, R.id.dsc_btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dsc_text_manuf:
                startCarTypeActivity();
                break;
            case R.id.dsc_text_maType:
                onDscTextMaTypeClick();
                break;
            case R.id.dsc_text_extraConfig_rl:
                onDscTextExtraConfigClick();
                break;
            case R.id.dsc_btn_save:
                save();
                break;
        }
    }

    /**
     * The dialog is shown first and then given mDscTextMaType as the view tied to the choice,
     * along with the MAINTAIN_TYPE options.
     */
    private void onDscTextMaTypeClick() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.setRadioButtonData(mDscTextMaType, "选择保养类型", Constants.MAINTAIN_TYPE);
    }

    /**
     * Same pattern as the maintenance type, with checkboxes over EXTRA_CONFIG. Any text that ends
     * up in mDscTextExtraConfig runs onTextChanged.
     */
    private void onDscTextExtraConfigClick() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.setCheckBoxData(mDscTextExtraConfig, "选择加装增配", Constants.EXTRA_CONFIG);
    }


    private void save() {
        // Any pending work in the UploadService singleton blocks the save with a retry toast, and
        // no field is read or validated in that case.
        if(UploadService.getInstance().getWorkArray().size() != 0){
            Toast.makeText(this, "车辆照片正在上传，稍后重试", Toast.LENGTH_SHORT).show();
        }
        else {
            // A null result means a required value failed its check. The toast is the same
            // whichever value it was.
            CarDescribeInfo info = getCarDscInfo();
            if(info != null){

                mPresenter.saveCarDsc(info);

            }else{
                Toast.makeText(this, "车辆信息不完整", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the car type request with its result code carries a selection. Any other result
        // leaves mDesInfo unchanged.
        if(requestCode == Constants.CAR_TYPE_REQUEST_CODE && resultCode == Constants.CAR_TYPE_RESULT_CODE) {

            if(data != null) {
                String manufacturer = data.getStringExtra(Constants.EXTRA_MANUFACTURER_STR);
                String series = data.getStringExtra(Constants.EXTRA_SERIES_STR);
                String model = data.getStringExtra(Constants.EXTRA_MODLES_STR);

                mDesInfo.setManufacturer(manufacturer);
                mDesInfo.setSeriesName(series);
                mDesInfo.setModel(model);

                // Only the label is refreshed here. getCarDscInfo later checks that this label is
                // non-empty rather than checking the three stored values.
                mDscTextManuf.setText(DesHelper.getBrandType(mDesInfo));

            }
        }
    }



    /**
     * Copies widget values into mDesInfo step by step and returns null at the first failed check,
     * so values read before the failure are already stored. For example, with an empty mileage the
     * description and photo JSON are set, the maintenance type is not touched, and the result is
     * null. The description itself is never required.
     */
    private CarDescribeInfo getCarDscInfo() {
        String carDes = mDscEditDsc.getText().toString();
        mDesInfo.setCarDes(carDes);

        // every photo slot must be filled
        if(mCarPhotos == null || mCarPhotos.size() != Constants.PHOTO_ITEMS.length)
            return null;
        // The photo records are stored in the info as a single Gson JSON string.
        mDesInfo.setCarPhotos((new Gson()).toJson(mCarPhotos));

        String brandType = mDscTextManuf.getText().toString();
        // The brand label is only checked, not stored, because manufacturer, series and model are
        // already in mDesInfo from onActivityResult or bindCarDsc.
        if(StringUtils.isEmpty(brandType)) return null;


        String mileage = mDscEditMileage.getText().toString();
        if(StringUtils.isEmpty(mileage)) return null;
        else mDesInfo.setMileage(mileage);

        String maintainType = mDscTextMaType.getText().toString();
        if(StringUtils.isEmpty(maintainType)) return null;
        else mDesInfo.setMaintainType(maintainType);

        // Checkbox states are stored as 1 or 0. The repair and insurance texts are stored whatever
        // their content, including when their fields are hidden or empty.
        mDesInfo.setIsRepair(mDscSwitchIsrepair.isChecked()?1:0);
        mDesInfo.setRepairInfo(mDscEditRepair.getText().toString());
        mDesInfo.setIsInsurance(mDscSwitchIsInsur.isChecked()?1:0);
        mDesInfo.setInsuranceInfo(mDscEditInsur.getText().toString());

        String config = mDscTextExtraConfig.getText().toString();
        if(StringUtils.isEmpty(config)) return null;
        else mDesInfo.setExtraConfig(config);

        // isShown is true only when the view and all its ancestors are visible, so the
        // other-config text is required exactly when onTextChanged has revealed the field. When
        // the field is hidden, the ExtraConfigInfo already in mDesInfo is left unchanged.
        if(mDscEditExtraConfig.isShown()){
            String otherConfig = mDscEditExtraConfig.getText().toString();
            if(StringUtils.isEmpty(otherConfig)) return null;
            else mDesInfo.setExtraConfigInfo(otherConfig);

        }

        return mDesInfo;
    }


    /**
     * Shows the detail field that matches the toggled checkbox when it is checked. When it is
     * unchecked the field is set to GONE, so it takes no layout space.
     */
    @OnCheckedChanged({R.id.dsc_switch_isrepair, R.id.dsc_switch_isInsur})
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.dsc_switch_isrepair:
                mDscEditRepair.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.dsc_switch_isInsur:
                mDscEditInsur.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * Runs after every change to the extra-config label. It trims the text and shows the free-text
     * field only when the text contains the marker that bindCarDsc also tests for.
     */
    @OnTextChanged(value = R.id.dsc_text_extraConfig, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        String text = editable.toString().trim();
        mDscEditExtraConfig.setVisibility(text.contains("其他")?View.VISIBLE:View.GONE);
    }
}
