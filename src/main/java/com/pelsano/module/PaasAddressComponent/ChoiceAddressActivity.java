/*
 * Lets the user pick a province, then a city, then an area through a three-tab AddressSelector,
 * and returns the names and codes of all three to the caller with result code 1. Provinces are
 * fetched once on create. Tapping an item looks up its code by name with getAddressInfo, which
 * also stores the name and code in fields, and getAddrArea then fetches the next level with that
 * code. The three lists are cached in fields, and switching tabs only redisplays the cached list
 * for that level; tapping the background closes the screen without a result.
 */
package com.pelsano.module.PaasAddressComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.model.AddressItemAreaModel;
import com.pelsano.module.main.model.AddressItemModel;
import com.norterix.adressselectorlib.AddressSelector;
import com.norterix.adressselectorlib.CityInterface;
import com.norterix.adressselectorlib.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "/address/choicaddress")
public class ChoiceAddressActivity extends Activity implements View.OnClickListener {
    public LoadingDailog loadDialog;
    /**
     * 页布局
     */
    private RelativeLayout activity_main;
    /**
     * 地址选择器
     */
    private AddressSelector addressSelector;

    /**
     * Each list is replaced whole by the latest response for its level; provinces use
     * AddressItemModel, while cities and areas use AddressItemAreaModel.
     */
    private ArrayList<AddressItemModel> provinceList = new ArrayList<>();
    private ArrayList<AddressItemAreaModel> cityList = new ArrayList<>();
    private ArrayList<AddressItemAreaModel> areaList = new ArrayList<>();
    /**
     * Set by getAddressInfo as the user picks each level, and sent back as extras once an area is
     * picked.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private Gson gson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_address);
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        // Finishing here sets no result, so the caller gets RESULT_CANCELED and keeps its previous
        // region.
        activity_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gson = new Gson();
        addressSelector = (AddressSelector) findViewById(R.id.address);
        //定义表的个数
        addressSelector.setTabAmount(3);
        //定义水平线条颜色
        addressSelector.setLineColor(R.color.main_theme);
        //定义当前字体颜色
        addressSelector.setTextEmptyColor(R.color.main_theme);
        //定义OnItemClick监听。tab选项卡更新
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface item, int itemPosition) {
                // The switch treats itemPosition as the level picked: 0 province, 1 city, 2 area.
                Intent intent= null;
                switch (itemPosition){
                    case 0:
                        // getAddressInfo runs first to store the province and return its code,
                        // which getAddrArea sends as provinceCode; a name with no match yields ""
                        // and the request still goes out with it.
                        getAddrArea(0,getAddressInfo(0,item.getCityName()));
                        break;
                    case 1:
                        // The city's code becomes the areaParentCode used to load that city's
                        // areas.
                        getAddrArea(1,getAddressInfo(1,item.getCityName()));
                        break;
                    case 2:
                        // Called only for its side effect of setting areaName and areaCode before
                        // the extras are built; its return value is unused.
                        getAddressInfo(2,item.getCityName());
                        intent = new Intent();
                        intent.putExtra("provinceName",provinceName);
                        intent.putExtra("provinceCode",provinceCode);
                        intent.putExtra("cityName",cityName);
                        intent.putExtra("cityCode",cityCode);
                        intent.putExtra("areaName",areaName);
                        intent.putExtra("areaCode",areaCode);
                        // Result code 1 is what AddressItemActivity checks for, together with
                        // request code 111.
                        setResult(1,intent);
                        finish();
                        break;
                }
            }
        });
        //选项卡被选择
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Going back to an earlier tab shows the cached list without a new request, so the
                // lists of later levels keep their last contents until the next pick replaces
                // them.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(provinceList);
                        break;
                    case 1:
                        selector.setCities(cityList);
                        break;
                    case 2:
                        selector.setCities(areaList);
                        break;
                }
            }
            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }
        });
        // The dialog must exist before getAddrProvincial shows it, so it is built first.
        setLoading();
        getAddrProvincial();
    }

    public void getAddrProvincial(){
        loadDialog.show();
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/bs/province/queryProvincePage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The reply is a JSON object whose "rows" array holds the provinces; a
                            // missing key or a bad body goes to the catch and shows the parse
                            // toast.
                            JSONObject object = new JSONObject(response.body().toString());
                            Type entityType = new TypeToken<ArrayList<AddressItemModel>>() {}.getType();
                            provinceList = gson.fromJson(object.getJSONArray("rows").toString(), entityType);
                            addressSelector.setCities(provinceList);

                        } catch (Exception e) {
                            ToastUtil.showShortToast(ChoiceAddressActivity.this, "解析异常!");
                        }
                        loadDialog.dismiss();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() != null) {
                            Log.e("SettingActivity","loginOut");
                        }
                    }
                    // A cached reply is handled the same way as one from the network.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        onSuccess(response);
                    }
                });
    }
    /**
     * type 0 asks for the cities of a province; any other value asks for the children of the given
     * code, which the item listener uses to get the areas of a city. type is final so the callback
     * can tell which list to fill.
     */
    public void getAddrArea(final int type, String code){
        loadDialog.show();
        HashMap<String, String> params = new HashMap<>();
        if(type == 0){
            params.put("provinceCode",code);
        }else{
            params.put("areaParentCode",code);
        }
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/bs/area/queryAreaPage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            Type entityType = new TypeToken<ArrayList<AddressItemAreaModel>>() {}.getType();
                            ArrayList<AddressItemAreaModel> arrayList = gson.fromJson(object.getJSONArray("rows").toString(), entityType);
                            // Both levels come from the same endpoint, so the captured type
                            // decides which cached list receives the rows.
                            if(type == 0){
                                cityList = arrayList;
                                addressSelector.setCities(cityList);
                            }else {
                                areaList = arrayList;
                                addressSelector.setCities(areaList);
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(ChoiceAddressActivity.this, "解析异常!");
                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() != null) {
                            Log.e("SettingActivity","getAddrArea");
                        }
                    }
                });
    }

    /**
     * Searches the list for the given level by display name and, on the first match, stores the
     * name and its code in fields and returns the code. type 0 searches provinces and reads
     * getProvinceCode, type 1 searches cities, and any other value searches areas, both of the
     * latter reading getAreaCode. With no match nothing is stored and the empty string is
     * returned.
     */
    public String getAddressInfo(int type, String name){
        if(type == 0){
            for(int i=0;i<provinceList.size();i++){
                if(provinceList.get(i).getCityName().equals(name)){
                    provinceName = name;
                    provinceCode = provinceList.get(i).getProvinceCode();
                    return provinceCode;
                }
            }
        }else if(type == 1){
            for(int i=0;i<cityList.size();i++){
                if(cityList.get(i).getCityName().equals(name)){
                    cityName = name;
                    cityCode = cityList.get(i).getAreaCode();
                    return cityCode;
                }
            }
        }else{
            for(int i=0;i<areaList.size();i++){
                if(areaList.get(i).getCityName().equals(name)){
                    areaName = name;
                    areaCode = areaList.get(i).getAreaCode();
                    return areaCode;
                }
            }
        }
        return "";
    }
    /**
     * Builds the same cancellable dialog as the other address screens; a tap outside dismisses it.
     */
    private void setLoading(){
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    @Override
    public void onClick(View v) {

    }

}
