/*
 * Displays a grid of image entries for upload. The string "default" stands for an add-image tile,
 * and any other string is an image. An entry starting with "http" is loaded through ImageUtils,
 * and any other entry is decoded as a local file path. The adapter never changes the list itself:
 * taps on the add tile or a delete icon are passed by position to the context, which must
 * implement UploadPZListener. Tapping an image opens ShowImagesActivity with the whole list,
 * started for a result, so the context must also be an Activity.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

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

import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.ShowImagesActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsUploadPZAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type 0 inflates this layout, and type 1 inflates LAYOUT_IMAGE.
   */
  final   int LAYOUT_DEFAULT = R.layout.adapter_return_goods_item_1;
  final   int LAYOUT_IMAGE = R.layout.adapter_return_goods_item_2;
     /**
      * Held by reference, and it must really be an ArrayList because the image tap casts it to
      * one.
      */
     private   List<String> list;
    private Context context;
    private UploadPZListener listener;
    /**
     * Used only in the placeholder's "at most N" label.
     */
    private int count;
    /**
     * Read on every bind. Changing it only affects rows bound afterwards, so the list needs a
     * notify to re-render.
     */
    public boolean isShowDelete;

    public OrderGoodsUploadPZAdapter(List<String> list, Context context, int count) {
        this.list = list;
        this.context = context;
        // Throws ClassCastException when the context does not implement UploadPZListener.
        this.listener = (UploadPZListener) context;
        this.count = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType: 0 for the placeholder, anything else for an image.
        if (viewType == 0) {
            holder= new MyViewHolder1(LayoutInflater.from(context).inflate(LAYOUT_DEFAULT, viewGroup, false));
        } else {
            holder = new MyViewHolder2(LayoutInflater.from(context).inflate(LAYOUT_IMAGE, viewGroup, false));

        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // 0: the "add image" placeholder, 1: an image item
        if (list.get(position).equals("default")) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // The type is checked again here so that each holder cast matches the holder
        // onCreateViewHolder built.
        if (getItemViewType(position) == 0) {
            LinearLayout img = ((MyViewHolder1) viewholder).linearLayout;

            ((MyViewHolder1) viewholder).tv_count.setText("最多（"+count+"张）");
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.uploadImage(position);
                }
            });
        } else {
            // When isShowDelete is set, the delete icon is hidden. Otherwise its visibility is
            // left as the view already has it.
            if (isShowDelete)
                ((MyViewHolder2) viewholder).delete.setVisibility(View.GONE);
            // A path such as a local file under external storage is decoded synchronously by
            // BitmapFactory. If decoding fails, the null bitmap leaves the view empty.
            if (list.get(position).startsWith("http")) {
              ImageUtils.loadImageView(list.get(position),((MyViewHolder2) viewholder).main);
            } else {
                ((MyViewHolder2) viewholder).main.setImageBitmap(BitmapFactory.decodeFile(list.get(position)));
            }

            ((MyViewHolder2) viewholder).delete.setImageResource(R.mipmap.main_mine_top_right_delete);
            ((MyViewHolder2) viewholder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host receives the bind-time position and is responsible for removing the
                    // entry and notifying the adapter.
                    listener.deleteImage(position);
                }
            });
            ((MyViewHolder2) viewholder).main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result goes to the Activity's onActivityResult with request code 2333,
                    // not to this adapter.
                    Intent intent = new Intent(context, ShowImagesActivity.class);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) list);
                    // isSelect is the inverse of isShowDelete.
                    intent.putExtra("isSelect", !isShowDelete);
                    ((Activity) context).startActivityForResult(intent, 2333);
                }
            });

        }
    }


    /**
     * Holder for the add-image placeholder: the tappable container and its count label.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tv_count;

        public MyViewHolder1(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.return_goods_main);
            tv_count=(TextView)itemView.findViewById(R.id.count);

        }
    }

    /**
     * Holder for one image entry: the picture and its delete icon.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        private ImageView main;
        private ImageView delete;

        public MyViewHolder2(View itemView) {
            super(itemView);
            main = (ImageView) itemView.findViewById(R.id.return_good_sc_main);
            delete = (ImageView) itemView.findViewById(R.id.return_good_sc_delete);
        }
    }


    /**
     * Implemented by the hosting context. Both methods receive the adapter position captured when
     * the tapped row was bound.
     */
    public interface UploadPZListener {
        void deleteImage(int position);

        void uploadImage(int position);
    }
}
