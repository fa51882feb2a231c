/*
 * Shows a list of reasons passed in as JSON and returns the chosen one to the caller. onCreate
 * parses the "list" extra with Gson and reads "type" and a preselected "position", and the adapter
 * marks the row at that position. Tapping a row stores its index and finishes. finish is
 * overridden, so every exit, whether a row tap, the background or the close button, sets result
 * code 819 with the reason text at position, the position itself and the unchanged type. Closing
 * without a tap therefore returns the position that was passed in.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnGoodReasonListModel;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;

import java.util.List;

public class ReturnGoodsReasonListActivity extends Activity {

    private MyAdapter myAdapter;
    private LinearLayout llClose, top_bg;
    private RecyclerView recyclerView;
    public List<ReturnGoodReasonListModel> list;//传递来的列表
    public int position;//点击拿到的position
    /**
     * This is read from the intent and only echoed back in the result.
     */
    public int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_reason_list);

        // The "list" extra must be present, because toString on a missing extra throws before Gson
        // runs.
        list = new Gson().fromJson(getIntent().getStringExtra("list").toString(), new TypeToken<List<ReturnGoodReasonListModel>>() {
        }.getType());
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);

        init();
    }

    /**
     * list.get(position) needs a non-empty list and an in-range position, or leaving the screen
     * throws.
     */
    @Override
    public void finish() {
        // The caller receives result code 819 with "info" set to the reason text, plus "position"
        // and "type".
        setResult(819, new Intent().putExtra("info", list.get(position).getFlagSettingInfo()).putExtra("position", position).putExtra("type", type));
        super.finish();
    }

    private void init() {
        llClose = (LinearLayout) findViewById(R.id.llt_pay_list_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        top_bg = (LinearLayout) findViewById(R.id.top_bg);

        // Tapping the area outside the list also closes the screen and returns the current
        // selection.
        top_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_divider)));
        myAdapter = new MyAdapter(this, list);
        recyclerView.setAdapter(myAdapter);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        public List<ReturnGoodReasonListModel> adapterList;

        Context context;

        public MyAdapter(Context context, List<ReturnGoodReasonListModel> adapterList) {
            this.context = context;
            this.adapterList = adapterList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_refund_reason_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Only the row whose index equals the activity's position gets the selected icon.
            if (ReturnGoodsReasonListActivity.this.position == position)
                holder.imageView.setImageResource(R.mipmap.mian_image_pay_sec);
            holder.textView.setText(adapterList.get(position).getFlagSettingInfo());
            holder.activity_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previously selected row may be scrolled off screen
                    MyViewHolder previous = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(ReturnGoodsReasonListActivity.this.position);
                    if (previous != null)
                        previous.imageView.setImageResource(R.mipmap.mian_image_pay_nor);
                    // The final parameter shadows the activity field, so the field is qualified
                    // with the outer class name.
                    ReturnGoodsReasonListActivity.this.position = position;
                    myAdapter.notifyDataSetChanged();
                    // Tapping a row returns the new choice at once through the overridden finish.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapterList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout activity_main;
            private ImageView imageView;
            private TextView textView;

            public MyViewHolder(View itemView) {
                super(itemView);
                activity_main = (LinearLayout) itemView.findViewById(R.id.activity_main);
                imageView = (ImageView) itemView.findViewById(R.id.reason_item_isCheck);
                textView = (TextView) itemView.findViewById(R.id.reason_item_title);
            }
        }
    }
}
