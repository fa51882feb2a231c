/*
 * Builds a screen from a JSON menu tree and fills its header with the user's profile. onCreateView
 * inflates the layout, wires the scroll-driven title fade and reads a fallback route from the
 * arguments. onResume and setUserVisibleHint then pick the menu JSON (saved preference first,
 * argument second) and pass it to initLayout, which rebuilds the header and the grid sections.
 * Unless app_status is 2 or 3, they also start getUserInfo, whose response gives the userId that
 * getUserservice needs to fill the header views initLayout just created. The loading dialog is
 * shared by these requests and onPause.
 */
package com.pelsano.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.ui.CommonScrollView;
import com.pelsano.module.PaasBaseComponent.ui.RoundImageView;
import com.pelsano.module.PaasBaseComponent.utils.Config;
import com.pelsano.module.PaasBaseComponent.utils.DpPxUtil;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasHeaderComponent.ui.XYHeaderLayout;
import com.pelsano.module.main.R;
import com.pelsano.module.main.util.CommonLinearLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout rlt_mine_title;
    private LinearLayout llt_mine_head_message;
    private RoundImageView iv_mine_head_avatar;
    private LinearLayout llt_main_layout;
    private CommonScrollView sl_mine_scroll;
    private TextView tv_main_version;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque. It is
     * set to 75dp in initView.
     */
    private int height = 0;

    /**
     * Created once in setLoading during onCreateView. Every later show or dismiss relies on it
     * being non-null, so it must exist before any reload or pause.
     */
    public LoadingDailog loadDialog;
    /**
     * Set after the first onResume. From then on, reloads come from setUserVisibleHint and from
     * resumes while the tab is shown.
     */
    private boolean isHasData = false;
    private String menuName="";
    private String menuRoute="";
    private TextView tv_mine_user_name;
    private LinearLayout iv_mine_head_info;
    private LinearLayout llt_mine_head_nev;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewMine = inflater.inflate(R.layout.fragment_mine, container, false);
        findView(viewMine);
        initView(viewMine);
        //圈圈
        setLoading();
        // The arguments must be present.
        Bundle bundle=getArguments();
        menuRoute=bundle.getString("menu_route");
        menuName=bundle.getString("section_title");
        PreferenceUtil.setBooleanValue("isCancelLogin", false, getContext());
        return viewMine;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(Config.TAG,"onResu");
        // The first resume always loads. Later resumes reload only while the tab is visible, so a
        // hidden tab is not rebuilt on every resume.
        if (!isHasData || getUserVisibleHint()) {
            // The menu saved under "topPerMenuList" wins. The menu_route from the arguments is
            // only a fallback.
            if (TextUtils.isEmpty(getMenuRoute())) {
                initLayout(menuRoute.replace(":null", ":\"\""));
            }else {
                initLayout(this.getMenuRoute().replace(":null", ":\"\""));
            }
            // Statuses 2 and 3 skip the profile fetch once. The flag is reset to 0, so the next
            // load fetches again.
            int app_status = PreferenceUtil.getIntValue("app_status", 0, getContext());
            if (app_status != 2 && app_status !=3) {
                getUserInfo();
            } else {
                PreferenceUtil.setIntValue("app_status", 0,  getContext());
            }
        }
        isHasData = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog opened by getUserInfo, so it does not stay up over another screen
        // while a request is still pending.
        loadDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(Config.TAG,"setUserVisibleHint");
        // isHasData only becomes true after onResume, and onResume runs after onCreateView. This
        // guard therefore keeps the reload out of calls that arrive before the views and
        // loadDialog exist, such as the early call made when a pager sets up its pages.
        if (isVisibleToUser && isHasData) {
            if (TextUtils.isEmpty(getMenuRoute())) {
                initLayout(menuRoute.replace(":null", ":\"\""));
            }else {
                initLayout(this.getMenuRoute().replace(":null", ":\"\""));
            }
            int app_status = PreferenceUtil.getIntValue("app_status", 0, getContext());
            if (app_status != 2  && app_status !=3) {
                getUserInfo();
            } else {
                PreferenceUtil.setIntValue("app_status", 0,  getContext());
            }
        }
    }

    public void findView(View viewMine) {
        rlt_mine_title = (RelativeLayout) viewMine.findViewById(R.id.rlt_mine_title);
        llt_mine_head_message = (LinearLayout) viewMine.findViewById(R.id.llt_mine_head_message);
        iv_mine_head_avatar = (RoundImageView) viewMine.findViewById(R.id.iv_mine_head_avatar);
        llt_main_layout= (LinearLayout) viewMine.findViewById(R.id.llt_main_layout);
        tv_main_version=(TextView)viewMine.findViewById(R.id.tv_main_version);

        sl_mine_scroll = (CommonScrollView) viewMine.findViewById(R.id.sl_mine_scroll);
        sl_mine_scroll.setScrollViewListener(new CommonScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CommonScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Clamps y to [0, height] before dividing. For example, with height 150px (75dp at
                // density 2), y=75 gives alpha 0.5, and y=300 clamps to 150 and gives 1.
                if (y > height) {
                    y = height;
                } else if (y < 0) {
                    y = 0;
                }
                float alpha = (float) y / height;
                rlt_mine_title.setAlpha(alpha);
            }

        });
    }

    public void initView(View viewMine) {
        // The Gson instance is used by initLayout to turn menu children into ItemModel lists, so
        // initView must run before any layout is built.
        this.gson = new Gson();
        height = DpPxUtil.Dp2Px(getActivity(), 75);
        try {
            // Shows the app's versionName after a fixed prefix. If the package lookup fails, the
            // exception is swallowed and the label keeps its layout text.
            String versionName = getContext().getPackageManager().
                    getPackageInfo(getContext().getPackageName(), 0).versionName;
            tv_main_version.setText("版本号："+versionName);
        }catch (Exception e){
        }
    }
    /**
     * Reads the "topPerMenuList" preference as a JSON array and returns the text of the first
     * object whose menuName equals the string resource main_str_mine. It returns "" when nothing
     * matches, when the preference is empty (an empty string is not a valid JSONArray and throws),
     * or on any parse error, which lets callers fall back to the argument route.
     */
    public String getMenuRoute(){
        try {
            String topPerMenuList = PreferenceUtil.getStringValue("topPerMenuList", "", getContext());
            JSONArray  topMenulistJson = new JSONArray(topPerMenuList);
            for (int i = 0; i <  topMenulistJson.length(); i++) {
                String menu_name=topMenulistJson.getJSONObject(i).optString("menuName");
                if(menu_name.equals(getString(R.string.main_str_mine))){
                    return topMenulistJson.optJSONObject(i).toString();
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 动态加载导航栏
     * @param menuRoute
     */
    public void initLayout(String menuRoute) {
        try {
            // If menuRoute is not a JSON object (for example "" when both sources are empty), this
            // throws before removeAllViews. The views from the previous build then stay on screen.
            JSONObject  toplistJson = new JSONObject(menuRoute);
            // The replace(":null", ":\"\"") done by every caller turns JSON nulls into empty
            // strings. Without it, Gson would leave fields such as menuShow or menuTarget null,
            // and the equals calls below would throw. If "children" is missing, menu_list is null
            // and the loop throws after the header was added, leaving only the header.
            JSONArray menu_list = toplistJson.optJSONArray("children");
            llt_main_layout.removeAllViews();
            // A fresh header is created on every rebuild, and the avatar, name and nav fields are
            // rebound to it. Profile results from getUserservice therefore land in the current
            // header, not in a detached one.
            XYHeaderLayout headerLayout=new XYHeaderLayout(getActivity());
            iv_mine_head_info=(LinearLayout)headerLayout.findViewById(R.id.iv_mine_head_info);
            iv_mine_head_info.setOnClickListener(this);
            iv_mine_head_avatar=(RoundImageView)headerLayout.findViewById(R.id.iv_mine_head_avatar);
            tv_mine_user_name=(TextView)headerLayout.findViewById(R.id.tv_mine_user_name);
            llt_mine_head_nev=(LinearLayout)headerLayout.findViewById(R.id.llt_mine_head_nev);
            llt_main_layout.addView(headerLayout);
            for (int i = 0; i < menu_list.length(); i++) {
                JSONObject menu_item = menu_list.optJSONObject(i);
                String menu_style = menu_item.optString("menuDefaultClass");
                final String title = menu_item.optString("menuName");

                // menuDefaultClass picks the section type. headerStyle5 and headerStyle1 add
                // nothing, otherInfo fills the header's nav row, and a class whose first "_" part
                // is exactly "Grid" adds a grid section. Any other class is ignored.
                if(menu_style.equals("headerStyle5") ) {
                    //头部风格
                }else if(menu_style.equals("headerStyle1")){
                    //我的右上角方式
                }else if(menu_style.equals("otherInfo")){
                    //右上角菜单点击方式
                    String classes= menu_style;
                    if(!classes.equals("")) {
                        String menuList = menu_item.optJSONArray("children").toString();
                        List<CommonLinearLayout.ItemModel> itemList = gson.fromJson(menuList, new TypeToken<List<CommonLinearLayout.ItemModel>>() {}.getType());
                        // Drops items whose menuShow is "1". The loop walks backwards so that each
                        // removal does not shift items that have not been checked yet.
                        for(int k = itemList.size()-1 ; k >= 0 ; k--){
                            if(itemList.get(k).getMenuShow().equals("1")){
                                itemList.remove(k);
                            }
                        }
                        for(int k = 0; k < itemList.size(); k++){
                            final TextView textView=new TextView(getActivity());
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            params1.weight=1.0f;
                            textView.setLayoutParams(params1);
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(itemList.get(k).getMenuName());
                            final String menuAction = itemList.get(k).getMenuAction();

                            textView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    // Actions without the "||Android" marker, and empty actions,
                                    // open the web view with the raw action string.
                                    if (TextUtils.isEmpty(menuAction) || !menuAction.contains("||Android")) {
                                        ARouter.getInstance()
                                                .build("/main/webview")
                                                .withString("menuAction", menuAction)
                                                .navigation();
                                    } else {
                                        // The split uses an escaped regex because "|" alone means
                                        // alternation. For example, "x||Android:/mod/page/a/b"
                                        // gives content[1] "/mod/page/a/b" and arr ["", "mod",
                                        // "page", "a", "b"]. Because of the leading slash, arr[0]
                                        // is empty and the route is built from arr[1] and arr[2].
                                        String menuAction_temp[] = menuAction.split("\\|\\|");
                                        String[] content = menuAction_temp[1].split(":");
                                        String[] arr = content[1].split("/");
                                        if (arr.length > 3) {
                                            // Four parts (one extra segment) pass only "first".
                                            // Five or more pass "first" and "sec", and further
                                            // segments are ignored. Three or fewer use content[1]
                                            // as the route unchanged.
                                            if (arr.length == 4) {
                                                ARouter.getInstance()
                                                        .build("/" + arr[1] + "/" + arr[2])
                                                        .withString("first", arr[3])
                                                        .navigation();
                                            } else {
                                                ARouter.getInstance()
                                                        .build("/" + arr[1] + "/" + arr[2])
                                                        .withString("first", arr[3])
                                                        .withString("sec", arr[4])
                                                        .navigation();
                                            }
                                        } else {
                                            ARouter.getInstance()
                                                    .build(content[1])
                                                    .navigation();
                                        }
                                    }
                                }
                            });
                            textView. setTextColor(getResources().getColor(R.color.white));
                            textView. setTextSize(13);

                            llt_mine_head_nev.addView(textView);
                            //添加分隔符
                            if(k != itemList.size() -1 ){
                                View  viewLine=new View(getActivity());
                                viewLine.setBackgroundColor(getResources().getColor(R.color.white));
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(1,
                                        DpPxUtil.Dp2Px(getActivity(),10));
                                viewLine.setLayoutParams(params2);

                                llt_mine_head_nev.addView(viewLine);
                            }
                        }
                    }
                }
                else{
                    if(menu_style.contains("Grid")){
                        String classes= menu_style;
                        if(!classes.equals("")){
                            String menuList = menu_item.optJSONArray("children").toString();
                            List<CommonLinearLayout.ItemModel> itemList = gson.fromJson(menuList, new TypeToken<List<CommonLinearLayout.ItemModel>>() {}.getType());
                            for(int k = itemList.size()-1 ; k >= 0 ; k--){
                                if(itemList.get(k).getMenuShow().equals("1")){
                                    itemList.remove(k);
                                }
                            }
                            // A class such as "Grid_110_4" splits into ["Grid", "110", "4"]. The
                            // middle part must have at least three characters and a third part
                            // must exist, or substring or indexing throws and the rest of the menu
                            // is skipped.
                            String[] menuStyle_temp = classes.split("_");
                            if(menuStyle_temp[0].equals("Grid")){
                                //需先判断是否需要导航标题以及导航标题地址
                                CommonLinearLayout sampleView = new CommonLinearLayout(getActivity());
                                // The three characters of the middle part are the title flag, the
                                // nav flag and the item type passed to setItemAdapter. For "110",
                                // the section shows the title and the nav, and gets item type "0".
                                String nTitle = menuStyle_temp[1].substring(0,1);
                                String nNav = menuStyle_temp[1].substring(1,2);
                                String nType = menuStyle_temp[1].substring(2,3);
                                if(nTitle.equals("0")){
                                    sampleView.setNoTitle();
                                }else{
                                    sampleView.setTitleText(title);
                                }
                                if(nNav.equals("0")){
                                    sampleView.setNoNav();
                                }else{
                                    // When the nav flag is set, the first visible item becomes the
                                    // nav link and leaves the grid. An empty list here throws.
                                    sampleView.setNavOnClick(itemList.get(0).getMenuAction());
                                    sampleView.setNavText(itemList.get(0).getMenuName());
                                    itemList.remove(0);
                                }
                                // A third part of "1" sets an empty RLV type and no list number.
                                // Any other value, such as "4", is passed as the list number with
                                // RLV type "Grid".
                                if(menuStyle_temp[2].equals("1")){
                                    sampleView.setRLVType("");
                                    sampleView.setItemAdapter(nType);
                                }else{
                                    sampleView.setListNum(menuStyle_temp[2]);
                                    sampleView.setRLVType(menuStyle_temp[0]);
                                    sampleView.setItemAdapter(nType);
                                }
                                // Items with menuTarget "0" are removed only after the nav item
                                // has been taken, so the nav link is never filtered by this check.
                                for(int k = itemList.size()-1 ; k >= 0 ; k--){
                                    if(itemList.get(k).menuTarget.equals("0")){
                                        itemList.remove(k);
                                    }
                                }
                                sampleView.setListData(itemList);
                                llt_main_layout.addView(sampleView);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("MineFragment","initLayout"  + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // The header info row is created anew by each initLayout, so this comparison matches only
        // the current header's view.
        if(v ==iv_mine_head_info){
            ARouter.getInstance()
                    .build("/main/webview")
                    .withString("menuAction", "personal")
                    .navigation();
        }
    }
    public void getTopPerMenuList() {
        // IF_NONE_CACHE_REQUEST returns the entry cached under "getTopPerMenuList" when one exists
        // and asks the server otherwise. cacheTime 3 * 60000 is 180000 ms, that is three minutes.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/mi/mindex/getTopPerMenuList.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(3 * 60000)
                .cacheKey("getTopPerMenuList")
                .execute(new StringDialogCallBack(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONArray  toplistJson = new JSONArray(response.body().toString());
                            for (int i = 0; i <  toplistJson.length(); i++) {
                                JSONObject   object= toplistJson.optJSONObject(i);
                                String menu_name=object.optString("menuName");
                                // The first entry with this fixed menu name builds the layout and
                                // returns before getUserInfo. Only when no entry matches does the
                                // profile fetch run here.
                                if(menu_name.equals("我的")){
                                    String menuRoute = object.toString();
                                    initLayout(menuRoute.replace(":null", ":\"\""));
                                    return;
                                }
                            }
                            getUserInfo();
                        } catch (Exception e) {
                            Log.e("MineFragment", "getTopPerMenuList:" + e.toString());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // The login prompt is shown only when the error carries no body. Other
                        // errors fail silently.
                        if (response.body() == null)
                            ToastUtil.showShortToast(getContext(), "请登录!");
                    }
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached responses are routed through onSuccess, so cached and network
                        // data are handled the same way.
                        onSuccess(response);
                    }
                });
    }
    private Gson gson;
    /**
     * A two-step fetch: indexMem supplies userId, then getUserservice loads the profile. The
     * dialog opened here is dismissed when either request fails, by getUserservice's callbacks or
     * by onPause.
     */
    public void getUserInfo() {
        // The check stops a second show when onResume and setUserVisibleHint both trigger a load.
        if(!loadDialog.isShowing()){
            loadDialog.show();
        }
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/mi/mindex/indexMem.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                              String body = response.body();
                             // A missing "userInfo" object makes the next line throw. That is
                             // caught and reported as a parse error, and the dialog is closed.
                             JSONObject  userinfo = new JSONObject(body).optJSONObject("userInfo");
                              String userId = userinfo.optString("userId");
                             // The dialog stays open here. getUserservice's callbacks dismiss it
                             // when the second request finishes.
                             getUserservice(userId);
                        } catch (Exception e) {
                            loadDialog.dismiss();
                            ToastUtil.showShortToast(getActivity(), "解析异常!");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() == null)
                            ToastUtil.showShortToast(getContext(), "请登录!");
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * Requests the profile for userId, stores name, phone, id, nickname and code in preferences,
     * and then loads the avatar and the display name into the current header views.
     */
    public void getUserservice(String userId){
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/getUserservice.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject   userservice = new JSONObject(body);

                            String userid = userservice.optString("userId");

                            String username = userservice.optString("userName");
                            String usernick = userservice.optString("userNickname");
                            String userimg = userservice.optString("userImgurl");
                            String usercode = userservice.optString("userCode");

                            PreferenceUtil.setStringValue("username", username, getContext());
                            PreferenceUtil.setStringValue("userphone", userservice.optString("userPhone"), getContext());
                            PreferenceUtil.setStringValue("userid", userid, getContext());
                            PreferenceUtil.setStringValue("usernick", usernick, getContext());
                            PreferenceUtil.setStringValue("usercode", usercode, getContext());
                            // Absolute URLs are used as they are. Anything else is treated as a
                            // server path, so "/upload/a.png" becomes getServerUrl() +
                            // "/upload/a.png".
                            if (userimg.contains("http:")||userimg.contains("https:")) {
                               ImageUtils.loadAvaImageView(userimg,  iv_mine_head_avatar);
                            } else {
                                ImageUtils.loadAvaImageView(BaseApplication.getInstance().getServerUrl()  + userimg, iv_mine_head_avatar);
                            }
                            // The nickname is preferred, and userName is shown only when the
                            // nickname is empty.
                            if(TextUtils.isEmpty(usernick)){
                                tv_mine_user_name.setText(username);
                            }else{
                                tv_mine_user_name.setText(usernick);
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(getActivity(), "解析异常!");
                        }
                        // Placed outside the try, so the dialog closes after both a successful
                        // parse and a failed one.
                        loadDialog.dismiss();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() == null)
                            ToastUtil.showShortToast(getContext(), "请登录!");
                        loadDialog.dismiss();
                    }
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    private void setLoading() {
        // The dialog can be cancelled by back or by an outside touch. That only hides it; the
        // requests keep running and their callbacks still update the views.
        loadDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

}
