/*
 * Builds a titled card section with an optional navigation link above a RecyclerView of menu
 * entries, and turns a tapped entry's action string into an ARouter navigation. The host must
 * configure it in a fixed order: setListNum (for grids), then setRLVType, then setItemAdapter,
 * then setListData, because each step reads state that an earlier one stored. All four inner
 * adapters are given the same itemModelList this view owns. setListData appends to that shared
 * list and then refreshes whichever adapter setItemAdapter attached. Taps on icon rows and on the
 * nav link both go through setOnClickEvent.
 */
package com.pelsano.module.main.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that initView can register this view on the nav area.
 * setNavOnClick later replaces that registration with its own listener.
 */
public class CommonLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Kept for inflating rows, building layout managers and looking up resources in the adapters
     * and in getMipmapId.
     */
    private Context context;
    /**
     * Created once in the constructor and never reassigned. Every adapter holds a reference to
     * this same list, so later additions show up without rebuilding an adapter.
     */
    private List<ItemModel> itemModelList;
    private LinearLayout llt_layout;
    private LinearLayout llt_layout_top;
    private LinearLayout llt_layout_nav;
    private TextView tv_layout_title;
    private TextView tv_layout_nav_name;
    private ImageView iv_layout_nav_right;
    private RecyclerView rlv_layout_recycler;
    private IconItemAdapter iconItemAdapter;
    private TextItemAdapter textItemAdapter;
    private VerIconItemAdapter verIconItemAdapter;
    private VerTextItemAdapter verTextItemAdapter;
    /**
     * Column count for the GridLayoutManager. It is read only inside setRLVType, so it must be set
     * before that call.
     */
    private int num = 0;
    /**
     * "Grid" selects a grid and any other value selects a vertical list. It is null until
     * setRLVType runs, and setItemAdapter and notifyDataSetChanged both branch on it.
     */
    private String type;
    /**
     * "1" selects the icon adapters and any other value selects the text-only adapters.
     */
    private String itemType;

    public CommonLinearLayout(Context context) {
        super(context);
        this.context = context;
        itemModelList = new ArrayList<>();
        // Inflating with this view as the root attaches the layout's children directly to it. That
        // is what initView's findViewById calls rely on, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.layout_mine_common_linearlayout, this);
        initView();
    }


    /**
     * Same setup as the one-argument constructor. This is the constructor Android uses when the
     * view is declared in an XML layout.
     */
    public CommonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        itemModelList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_mine_common_linearlayout, this);
        initView();
    }

    /**
     * Caches the child views once so the setters can reach them without repeated lookups.
     */
    public void initView() {
        llt_layout = (LinearLayout) findViewById(R.id.llt_layout);
        llt_layout_top = (LinearLayout) findViewById(R.id.llt_layout_top);
        llt_layout_nav = (LinearLayout) findViewById(R.id.llt_layout_nav);
        llt_layout_nav.setOnClickListener(this);
        tv_layout_title = (TextView) findViewById(R.id.tv_layout_title);
        tv_layout_nav_name = (TextView) findViewById(R.id.tv_layout_nav_name);
        iv_layout_nav_right = (ImageView) findViewById(R.id.iv_layout_nav_right);
        rlv_layout_recycler = (RecyclerView) findViewById(R.id.rlv_layout_recycler);

    }


    public void setTitleText(String titleText) {
        tv_layout_title.setText(titleText);
    }

    public void setTitleTextColor(String titleTextColor) {

        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for text it cannot parse.
        tv_layout_title.setTextColor(Color.parseColor(titleTextColor));
    }

    public void setTitleTextSize(String titletextSize) {

    }

    public void setNavText(String titleText) {
        tv_layout_nav_name.setText(titleText);
    }

    public void setNavTextColor(String titleTextColor) {
        tv_layout_nav_name.setTextColor(Color.parseColor(titleTextColor));
    }

    public void setNoTitle() {
        // GONE hides the whole header row and also removes the space it took.
        llt_layout_top.setVisibility(View.GONE);
    }

    public void setNoNav() {
        // INVISIBLE hides only the nav link but keeps its space in the layout.
        llt_layout_nav.setVisibility(View.INVISIBLE);

    }

    public void setNavOnClick(final String menuAction) {
        // Replaces the listener set in initView. The nav tap passes an empty paramers value, so an
        // order action ends up as, for example, "orderpay?params=" with nothing after it.
        llt_layout_nav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickEvent(menuAction,"");
            }
        });

    }

    /**
     * The comparison with "Grid" is case-sensitive, so "grid" gives a vertical list. For example,
     * setListNum("4") followed by setRLVType("Grid") gives four columns, and num is copied into
     * the manager at this moment.
     */
    public void setRLVType(String type) {
        this.type = type;
        if (type.equals("Grid")) {
            rlv_layout_recycler.setLayoutManager(new GridLayoutManager(context, num));
        } else {
            rlv_layout_recycler.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setListData(List<ItemModel> listData) {
        // Appends rather than replaces, so passing the same list twice shows every row twice.
        this.itemModelList.addAll(listData);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Uses the same branches as setItemAdapter so that it notifies the adapter that is
        // actually attached. It relies on type and itemType still holding the values that
        // setItemAdapter used.
        if (type.equals("Grid")) {
            //带icon
            if (itemType.equals("1")) {

                iconItemAdapter.notifyDataSetChanged();
            } else {//不带icon

                textItemAdapter.notifyDataSetChanged();
            }

        } else {

            if (itemType.equals("1")) {

                verIconItemAdapter.notifyDataSetChanged();
            } else {
                verTextItemAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Each call builds a fresh adapter over the shared itemModelList and sets it on the
     * RecyclerView, replacing any adapter set before.
     */
    public void setItemAdapter(String itemType) {
        this.itemType = itemType;
        if (type.equals("Grid")) {
            //带icon
            if (itemType.equals("1")) {

                iconItemAdapter = new IconItemAdapter(itemModelList, context);
                rlv_layout_recycler.setAdapter(iconItemAdapter);
            } else {//不带icon

                textItemAdapter = new TextItemAdapter(itemModelList, context);
                rlv_layout_recycler.setAdapter(textItemAdapter);
            }

        } else {

            if (itemType.equals("1")) {

                verIconItemAdapter = new VerIconItemAdapter(itemModelList, context);
                rlv_layout_recycler.setAdapter(verIconItemAdapter);
            } else {
                verTextItemAdapter = new VerTextItemAdapter(itemModelList, context);
                rlv_layout_recycler.setAdapter(verTextItemAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Rows that show a glyph from the icon font together with the menu name. Tapping a row
     * navigates through setOnClickEvent with that row's action and parameters.
     */
    public class IconItemAdapter extends RecyclerView.Adapter<IconItemAdapter.MyViewHolder> {
        //item集合
        private List<ItemModel> itemModelList;
        private Context context;


        public IconItemAdapter(List<ItemModel> itemModelList, Context context) {
            this.itemModelList = itemModelList;
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return itemModelList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_mine_common_texticon_item, parent, false));

        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The font is loaded from assets again on every bind.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/iconfont.ttf");
            holder.iv_texticon_item_img.setTypeface(typeFace);
            String iconName = itemModelList.get(position).getMenuDefaultClass();
            Log.e("12355",String.valueOf(iconName).replace("-", "_"));

            try {
                if (!TextUtils.isEmpty(iconName)) {
                    // Hyphens become underscores to form a string resource name in the app
                    // package. For example, "arrow-right" looks up R.string.arrow_right, and that
                    // string's text is drawn in the icon font.
                    int stringId = context.getResources().getIdentifier(iconName.replace("-", "_"), "string", context.getPackageName());
                    // When no such resource exists, getIdentifier returns 0 and getString throws
                    // Resources.NotFoundException. The catch logs the name, and the view keeps
                    // whatever text it already had.
                    holder.iv_texticon_item_img.setText(context.getString(stringId));
                }
            } catch (Exception e) {
                Log.e("iconfont", "iconName====" + iconName);
            }
            holder.iv_texticon_item_img.setTextColor(context.getResources().getColor(R.color.main_theme));
            holder.tv_texticon_item_name.setText(itemModelList.get(position).getMenuName());
            //跳转
            final String menuAction = itemModelList.get(position).getMenuAction();
            final String paramers =itemModelList.get(position).getProappMenuQparam();
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnClickEvent(menuAction,paramers);
                }
            });


        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView iv_texticon_item_img;
            private TextView tv_texticon_item_name;


            public MyViewHolder(View itemView) {
                super(itemView);

                iv_texticon_item_img = (TextView) itemView.findViewById(R.id.iv_texticon_item_img);
                tv_texticon_item_name = (TextView) itemView.findViewById(R.id.tv_texticon_item_name);


            }
        }
    }

    /**
     * Grid cells that show only the menu name. No click listener is set on these rows.
     */
    public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.MyViewHolder> {
        //item集合
        private List<ItemModel> itemModelList;
        private Context context;


        public TextItemAdapter(List<ItemModel> itemModelList, Context context) {
            this.itemModelList = itemModelList;
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return itemModelList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_mine_common_textonly_item, parent, false));

        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_textonly_item_name.setText(itemModelList.get(position).getMenuName());

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_textonly_item_name;


            public MyViewHolder(View itemView) {
                super(itemView);
                tv_textonly_item_name = (TextView) itemView.findViewById(R.id.tv_textonly_item_name);


            }
        }
    }

    /**
     * Same binding as IconItemAdapter but with a vertical row layout. It guards with a check on
     * stringId instead of catching an exception.
     */
    public class VerIconItemAdapter extends RecyclerView.Adapter<VerIconItemAdapter.MyViewHolder> {
        //item集合
        private List<ItemModel> itemModelList;
        private Context context;


        public VerIconItemAdapter(List<ItemModel> itemModelList, Context context) {
            this.itemModelList = itemModelList;
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return itemModelList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_mine_common_ver_texticon_item, parent, false));

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/iconfont.ttf");
            holder.iv_texticon_item_img.setTypeface(typeFace);
            String iconName = itemModelList.get(position).getMenuDefaultClass();
            Log.e("12355",String.valueOf(iconName).replace("-", "_"));
            // An icon name without a matching string resource gives identifier 0 and leaves the
            // icon as it was.
            if (!TextUtils.isEmpty(iconName)) {
                int stringId =context.getResources().getIdentifier(iconName.replace("-", "_"), "string", context.getPackageName());
                if (stringId != 0) {
                    holder.iv_texticon_item_img.setText(context.getString(stringId));
                }
            }
            holder.iv_texticon_item_img.setTextColor(context.getResources().getColor(R.color.main_theme));
            holder.tv_texticon_item_name.setText(itemModelList.get(position).getMenuName());
            //跳转
            final String menuAction = itemModelList.get(position).getMenuAction();
            final String paramers =itemModelList.get(position).getProappMenuQparam();
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnClickEvent(menuAction,paramers);

                }
            });


        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView iv_texticon_item_img;
            private TextView tv_texticon_item_name;


            public MyViewHolder(View itemView) {
                super(itemView);

                iv_texticon_item_img = (TextView) itemView.findViewById(R.id.iv_texticon_item_img);
                tv_texticon_item_name = (TextView) itemView.findViewById(R.id.tv_texticon_item_name);

            }
        }
    }

    /**
     * Vertical rows that show only the menu name, with no click listener.
     */
    public class VerTextItemAdapter extends RecyclerView.Adapter<VerTextItemAdapter.MyViewHolder> {
        //item集合
        private List<ItemModel> itemModelList;
        private Context context;


        public VerTextItemAdapter(List<ItemModel> itemModelList, Context context) {
            this.itemModelList = itemModelList;
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return itemModelList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_mine_common_ver_textonly_item, parent, false));

        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_textonly_item_name.setText(itemModelList.get(position).getMenuName());

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_textonly_item_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_textonly_item_name = (TextView) itemView.findViewById(R.id.tv_textonly_item_name);

            }
        }
    }

    public void setListNum(String num) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text.
        this.num = Integer.parseInt(num);
    }

    /**
     * Plain holder of menu fields. In this class only menuDefaultClass, menuName, menuAction and
     * proappMenuQparam are read.
     */
    public class ItemModel implements Serializable {

        public String menuImage;
        public String menuName;
        public String proappMenuQparam;
        public String menuSelectClass;
        public String menuAction;
        public String menuTarget;
        public String menuDefaultClass;
        public String menuShow;

        public String getMenuImage() {
            return menuImage;
        }

        public void setMenuImage(String menuImage) {
            this.menuImage = menuImage;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getProappMenuQparam() {
            return proappMenuQparam;
        }

        public void setProappMenuQparam(String proappMenuQparam) {
            this.proappMenuQparam = proappMenuQparam;
        }

        public String getMenuSelectClass() {
            return menuSelectClass;
        }

        public void setMenuSelectClass(String menuSelectClass) {
            this.menuSelectClass = menuSelectClass;
        }

        public String getMenuAction() {
            return menuAction;
        }

        public void setMenuAction(String menuAction) {
            this.menuAction = menuAction;
        }

        public String getMenuTarget() {
            return menuTarget;
        }

        public void setMenuTarget(String menuTarget) {
            this.menuTarget = menuTarget;
        }

        public String getMenuDefaultClass() {
            return menuDefaultClass;
        }

        public void setMenuDefaultClass(String menuDefaultClass) {
            this.menuDefaultClass = menuDefaultClass;
        }

        public String getMenuShow() {
            return menuShow;
        }

        public void setMenuShow(String menuShow) {
            this.menuShow = menuShow;
        }
    }



    /**
     * item点击跳转处理
     *
     * @param menuAction
     */
    public void setOnClickEvent(String menuAction,String paramers) {
        // Native routes look like "x||Android:/mod/page/a". Splitting on "||" gives
        // "Android:/mod/page/a" at index 1, and splitting that on ":" gives the route
        // "/mod/page/a". That route resolves to "/mod/page" with first="a".
        if (!TextUtils.isEmpty(menuAction)&&menuAction.contains("||Android")) {
            String[] actionParts = menuAction.split("\\|\\|");
            String nativeAction = actionParts[1];
            // Takes only the text between the first and second colons, so any later colon cuts the
            // route short.
            String route = nativeAction.split(":")[1];
            String[] routeParts = route.split("/");
            // The leading '/' makes routeParts[0] empty, so "/mod/page" splits into 3 parts and
            // "/mod/page/a" into 4. Parts past index 4 are ignored.
            if (routeParts.length > 3) {
                if (routeParts.length == 4) {
                    ARouter.getInstance().build("/" + routeParts[1] + "/" + routeParts[2]).withString("first", routeParts[3]).navigation();
                } else {
                    ARouter.getInstance().build("/" + routeParts[1] + "/" + routeParts[2]).withString("first", routeParts[3]).withString("sec", routeParts[4]).navigation();
                }

            } else {
                // Routes with at most two segments, such as "/mod/page", are passed to ARouter
                // unchanged.
                ARouter.getInstance().build(route).navigation();
            }
        } else {
            // Only these four exact action names get the row's parameters appended as a query
            // string.
            if(menuAction.equals( "orderpay")||menuAction.equals( "orderres")||menuAction.equals( "ordersend")||menuAction.equals( "orderaf")){
                ARouter.getInstance().build("/main/webview").withString("menuAction", menuAction+"?params="+paramers).navigation();

            }else {
                // Every other action is passed unchanged as the menuAction extra to the web view
                // route.
                ARouter.getInstance().build("/main/webview").withString("menuAction", menuAction).navigation();

            }
        }
    }

    public int getMipmapId(String name) {
        //按名称获取mipmap的id，找不到时返回默认图片的id
        int currentImageId = getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (currentImageId == 0) {
            // If the fallback mipmap is also missing, getIdentifier returns 0 and that 0 is what
            // the method returns.
            currentImageId = getResources().getIdentifier("order_detail_img_unknown", "mipmap", context.getPackageName());
        }

        return currentImageId;
    }


}
