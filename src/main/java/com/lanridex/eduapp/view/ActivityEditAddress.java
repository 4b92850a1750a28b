/*
 * Lets the user add or edit an address. onCreate reads the existing codes, names, default flag,
 * add/edit type and identity from the launching intent. Tapping the address row opens a map picker
 * whose returned PoiItem replaces the codes, names and coordinates, and tapping the building row
 * opens a text editor whose result fills the detail field. The menu action checks that an area
 * code and detail text exist, then sends every collected field to the presenter, whose success
 * callback shows a message and closes the screen. Unless the intent supplied an area code, a map
 * location must be picked before saving succeeds.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.AddOrEditAddressConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

/**
 * @function 编辑地址
 */

public class ActivityEditAddress extends BaseNoDataActivity<AddOrEditAddressConstruct.AddOrEditAddressPresenter> implements AddOrEditAddressConstruct.AddAddressOrEditView {

    /**
     * Keys read from the launching intent in onCreate; EXTRA_TYPE is also the key used to pass a
     * value of 2 to ActivityEdit.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_PROVINCECODE = "extra_provincecode";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_ADDRESS_ID = "extra_address_id";
    public static final String EXTRA_AREACODE = "extra_areacode";
    public static final String EXTRA_IDENTITY = "extra_identity";
    public static final String EXTRA_CITYCODE = "extra_citycode";
    public static final String EXTRA_EXTNAME = "extra_extname";
    public static final String EXTRA_CITYNAME = "extra_cityname";
    public static final String EXTRA_ISDEFAUL_ADDRESS = "extra_isdefaul_address";
    /**
     * The type decides whether addressId is sent on save; the identity decides whether the
     * set-default row is shown and whether 1 or 2 is passed to the presenter.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_Edit = 2;
    public static final int TYPE_IDENTITY_USER = 101;
    public static final int TYPE_IDENTITY_TEACHER = 102;

    /**
     * 详细地址返回码
     */
    private static final int REQUESTCODE_DETAILADDRESS = 1001;
    /**
     * Both request codes are matched in onActivityResult to tell the detail-text result from the
     * map result.
     */
    private static final int REQUESTCODE_MAPADDRESS = 1002;
    private int type = TYPE_ADD;
    private int indentity = TYPE_IDENTITY_USER;
    private TextView tv_address;
    private TextView tv_building;
    private ToggleButton tb_default;

    /**
     * These fields hold the address being edited: the intent fills them, a map result replaces
     * them, and onMenuClick sends them.
     */
    private String provinceCode;
    private String address;
    private String addressId;
    private String areaCode;
    private String cityCode;
    private String extName;
    private ViewGroup ll_set_default;
    /**
     * Last PoiItem returned by the map screen; null until one arrives.
     */
    private PoiItem mapResultItem;
    /**
     * Not read from the intent, so they stay 0.0 until a map result carrying a LatLonPoint
     * arrives.
     */
    private double latitude;
    private double longitude;
    private String cityName;

    @Override
    public void onAddOrEditRsult(SimpleResult result) {
        // Runs after the presenter reports success; finish closes the screen in both add and edit
        // mode.
        showMessage("更新成功");
        finish();
    }

    @Override
    public void onAddOrEditError(Throwable throwable) {

    }

    @Override
    protected void initView() {
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_building = (TextView) findViewById(R.id.tv_building);
        tb_default = (ToggleButton) findViewById(R.id.tb_default);
        // All three views route taps to onClick; tb_default has no case there, so tapping it only
        // flips its own checked state, which is read on save.
        tv_address.setOnClickListener(this);
        tv_building.setOnClickListener(this);
        tb_default.setOnClickListener(this);
        ll_set_default = (ViewGroup) findViewById(R.id.ll_set_default);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected AddOrEditAddressConstruct.AddOrEditAddressPresenter createPresenter() {
        return new AddOrEditAddressConstruct.AddOrEditAddressPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The map screen gets the city code and the joined search text, and its PoiItem comes
            // back under REQUESTCODE_MAPADDRESS.
            case R.id.tv_address:
                // A null cityName, address or extName adds nothing to the search text.
                startActivityForResult(new Intent(this, ActivityLocationMap.class)
                        .putExtra("extra_type_from", 112)
                        .putExtra("extra_address", (cityName == null ? "" : cityName) + (address == null ? "" : address) + (extName == null ? "" : extName)).putExtra("extra_city", cityCode), REQUESTCODE_MAPADDRESS);
                break;
            case R.id.tv_building:
                // Title, menu text and menu color for the next screen are stored in inherited
                // fields before it is started.
                nextActivityTitle = "详细地址";
                nextActiivtyMenuText = "完成";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                String ext_content = "";
                // The current detail text is passed as ext_content so the editor opens with it; a
                // blank field passes "".
                if (!TextUtils.isEmpty(tv_building.getText())){
                    ext_content = tv_building.getText().toString();
                }

                // The edited text returns as "building_name" under REQUESTCODE_DETAILADDRESS.
                startActivityForResult(new Intent(this, ActivityEdit.class).putExtra(EXTRA_TYPE, 2).putExtra("ext_content", ext_content), REQUESTCODE_DETAILADDRESS);
                break;
        }
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // areaCode comes only from the intent or a map result; without it the save stops with a
        // prompt and nothing is sent.
        if (TextUtils.isEmpty(areaCode)){
            showMessage("请先选择地址");
            return;
        }
        if (TextUtils.isEmpty(tv_building.getText().toString())){
            showMessage("请输入详细地址");
            return;
        }
        // The typed detail text overwrites address, including any snippet set by a map result, so
        // the saved address is what the user typed.
        address = tv_building.getText().toString();

        // The four calls differ only in addressId ("" when adding) and the identity number (1 for
        // the user, 2 for any other identity); the default flag is "1" or "0" from the toggle and
        // the user id falls back to "".
        if (indentity == TYPE_IDENTITY_USER) {
            // 用户地址
            if (type == TYPE_Edit) {
                mPresenter.addOrEditAddress(address, addressId, areaCode, cityCode, extName, (tb_default.isChecked() ? "1" : "0"), provinceCode, SharedPreferencesTool.getString("key_user_userid", ""), 1, latitude, longitude);
            } else {
                mPresenter.addOrEditAddress(address, "", areaCode, cityCode, extName, (tb_default.isChecked() ? "1" : "0"), provinceCode, SharedPreferencesTool.getString("key_user_userid", ""), 1, latitude, longitude);
            }
        } else {
            if (type == TYPE_Edit) {
                mPresenter.addOrEditAddress(address, addressId, areaCode, cityCode, extName, (tb_default.isChecked() ? "1" : "0"), provinceCode, SharedPreferencesTool.getString("key_user_userid", ""), 2, latitude, longitude);
            } else {
                mPresenter.addOrEditAddress(address, "", areaCode, cityCode, extName, (tb_default.isChecked() ? "1" : "0"), provinceCode, SharedPreferencesTool.getString("key_user_userid", ""), 2, latitude, longitude);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to add mode and the user identity.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ADD);
        indentity = getIntent().getIntExtra(EXTRA_IDENTITY, TYPE_IDENTITY_USER);
        address = getIntent().getStringExtra(EXTRA_ADDRESS);
        addressId = getIntent().getStringExtra(EXTRA_ADDRESS_ID);
        areaCode = getIntent().getStringExtra(EXTRA_AREACODE);
        cityCode = getIntent().getStringExtra(EXTRA_CITYCODE);
        extName = getIntent().getStringExtra(EXTRA_EXTNAME);
        provinceCode = getIntent().getStringExtra(EXTRA_PROVINCECODE);
        cityName = getIntent().getStringExtra(EXTRA_CITYNAME);
        boolean isdefaul = getIntent().getBooleanExtra(EXTRA_ISDEFAUL_ADDRESS, false);
        tb_default.setChecked(isdefaul);
        // The address row shows extName, set only when address is non-empty; the building row
        // shows address, set only when extName is non-empty.
        if (!TextUtils.isEmpty(address)) {
            tv_address.setText(extName);
        }

        if (!TextUtils.isEmpty(extName)) {
            tv_building.setText(address);
        }

        // For a teacher the set-default row is hidden, but the toggle still keeps the intent's
        // value and is sent on save.
        if (indentity == TYPE_IDENTITY_TEACHER) {
            ll_set_default.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null data intent leaves everything unchanged.
        if (requestCode == REQUESTCODE_DETAILADDRESS) {
            // 请求详细地址
            if (data != null) {
                String building_name = data.getStringExtra("building_name");
                // A blank result keeps the text already in the field.
                if (!TextUtils.isEmpty(building_name)) {
                    tv_building.setText(building_name);
                }
            }
        } else if (requestCode == REQUESTCODE_MAPADDRESS) {
            // 地图定位反馈
            if (data != null) {
                // A map result replaces address with the snippet, extName with the title and all
                // three codes; coordinates change only when the item has a point, otherwise the
                // previous values stay.
                PoiItem parcelableExtra = data.getParcelableExtra("item");
                mapResultItem = parcelableExtra;
                if (parcelableExtra != null) {
                    address = parcelableExtra.getSnippet();
                    cityCode = mapResultItem.getCityCode();
                    areaCode = mapResultItem.getAdCode();
                    provinceCode = mapResultItem.getProvinceCode();
                    extName = mapResultItem.getTitle();
                    tv_address.setText(extName);
                    LatLonPoint latLonPoint = mapResultItem.getLatLonPoint();
                    if (latLonPoint != null) {
                        latitude = latLonPoint.getLatitude();
                        longitude = latLonPoint.getLongitude();
                    }

                }

            }
        }
    }
}
