/*
 * Backs the upload-voucher grid. It mixes one add-photo cell with cells that show photos the user
 * has picked. The list holds strings: the entry "default" marks the add cell, and every other
 * entry is a photo path or an http URL. Taps on the add cell or a delete icon call back into the
 * hosting screen through UploadPZListener. Tapping a photo opens ShowASImagesActivity with the
 * whole list. That activity's fragments load images by the same http-prefix rule.
 */
package com.pelsano.module.PaasAfterSaleComponent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasAfterSaleComponent.R;
import com.pelsano.module.PaasAfterSaleComponent.ShowASImagesActivity;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/*
上传凭证-Adapter
*/
public class ReturnGoodsUploadPZAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //默认
    final int LAYOUT_DEFAULT = R.layout.adapter_return_goods_item_1;
    //图片
    final int LAYOUT_IMAGE = R.layout.adapter_return_goods_item_2;
    private List<String> list;
    private Context context;
    private UploadPZListener listener;
    //上传图片控制
    private int count;
    /**
     * Set by the caller. When true, binding hides each photo's delete icon and the viewer is
     * opened with isSelect false.
     */
    public boolean isShowDelete;

    public ReturnGoodsUploadPZAdapter(List<String> list, Context context, int count) {
        this.list = list;
        this.context = context;
        // The context must implement UploadPZListener, or construction throws ClassCastException.
        // The photo click also casts it to Activity.
        this.listener = (UploadPZListener) context;
        this.count = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(LAYOUT_DEFAULT, parent, false));
        } else {
            return new MyViewHolder2(LayoutInflater.from(context).inflate(LAYOUT_IMAGE, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the "default" sentinel (add button) and 1 marks any other entry (a
        // photo). onCreateViewHolder and onBindViewHolder both branch on these two values.
        if (list.get(position).equals("default")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            MyViewHolder1 holder1 = (MyViewHolder1) holder;
            LinearLayout linearLayout = holder1.linearLayout;
            holder1.tv_count.setText("最多（" + count + "张）");
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host gets the position captured when the cell was bound, so it should
                    // refresh the adapter after changing the list.
                    listener.uploadImage(position);
                }
            });
        } else {
            if (isShowDelete) {
                ((MyViewHolder2) holder).delete.setVisibility(View.GONE);
            }
            // An entry starting with "http" is loaded through ImageUtils. Any other entry is
            // treated as a local file path and decoded on the main thread.
            if (list.get(position).startsWith("http")){
                ImageUtils.loadImageView(list.get(position),((MyViewHolder2) holder).main);
            }else {
                ((MyViewHolder2) holder).main.setImageBitmap(BitmapFactory.decodeFile(list.get(position)));
            }
            MyViewHolder2 holder1 = (MyViewHolder2) holder;
            holder1.delete.setImageResource(R.mipmap.main_mine_top_right_delete);
            holder1.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener removes the item; this adapter never changes the list itself.
                    listener.deleteImage(position);
                }
            });
            holder1.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowASImagesActivity.class);
                    // The cast requires the list passed to the constructor to be an ArrayList,
                    // otherwise the click throws ClassCastException.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) list);
                    // The viewer's bottom bar is shown only when deletion is not hidden here.
                    intent.putExtra("isSelect", !isShowDelete);
                    ((Activity) context).startActivityForResult(intent, 2333);
                }
            });
        }
    }

    /**
     * 上传相册
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {

        private LinearLayout linearLayout;
        private TextView tv_count;

        public MyViewHolder1(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.return_goods_main);
            tv_count = view.findViewById(R.id.count);
        }
    }

    /**
     * 查看／删除
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView main, delete;

        public MyViewHolder2(View view) {
            super(view);
            main = view.findViewById(R.id.return_good_sc_main);
            delete = view.findViewById(R.id.return_good_sc_delete);
        }

    }

    public interface UploadPZListener {
        void uploadImage(int position);

        void deleteImage(int position);
    }

}
