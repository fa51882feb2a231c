/*
 * Shows one voucher image full-size, taking the image path or URL, a position and an isSelect flag
 * from its arguments bundle. An http-prefixed string is loaded remotely, and anything else is
 * decoded as a local file. The bottom selection bar appears only when isSelect is true.
 */
package com.pelsano.module.PaasAfterSaleComponent.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsano.module.PaasAfterSaleComponent.R;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;

/*
查看凭证图片
*/
public class ShowASImageFragment extends Fragment {

    private String img;
    private int position;
    private boolean isSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must be set before the view is created, and "img" must be non-null,
        // or startsWith below throws.
        img = getArguments().getString("img");
        position = getArguments().getInt("position");
        isSelect = getArguments().getBoolean("isSelect");
        View view = inflater.inflate(R.layout.fragment_show_images, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        LinearLayout linearLayout = view.findViewById(R.id.ll_bottom_bar);
        // isSelect defaults to false when absent, which hides the bar.
        if (!isSelect) {
            linearLayout.setVisibility(View.GONE);
        }
        if (img.startsWith("http")){
            ImageUtils.loadImageView(img, imageView);
        }else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(img));
        }

        return view;
    }
}
