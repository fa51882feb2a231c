/*
 * Shows one image of ShowImagesActivity's gallery, loaded from a URL or a local path, with a
 * checkbox tied to this image's slot in the activity's select array. The arguments give the image,
 * its index and whether selection mode is on. Outside selection mode, the bottom bar holding the
 * checkbox is hidden.
 */
package com.pelsano.module.PaasOrderComponent.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.ShowImagesActivity;

public class ShowImageFragment extends Fragment {

    private String img;
    private int position;
    private boolean isSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        img = getArguments().getString("img");
        position = getArguments().getInt("position");
        isSelect = getArguments().getBoolean("isSelect");
        View view = inflater.inflate(R.layout.fragment_show_images, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_bar);
        if (!isSelect) {
            linearLayout.setVisibility(View.GONE);
        }
        // The host must be ShowImagesActivity, and position must index into its select array, or
        // the cast or the lookup throws. The box starts from the stored value, and each change is
        // written straight back.
        checkBox.setChecked(((ShowImagesActivity) getActivity()).select[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShowImagesActivity activity = (ShowImagesActivity) getActivity();
                activity.select[position] = isChecked;
            }
        });


        //img也可能是本地文件路径，所以在这里判断一下
        if (img.startsWith("http")) {
            // Any string starting with "http", https URLs included, is loaded through ImageUtils.
            ImageUtils.loadImageView(img,imageView);
        } else {
            // A path that cannot be decoded gives a null bitmap, which leaves the image empty.
            Bitmap bitmap = BitmapFactory.decodeFile(img);
            imageView.setImageBitmap(bitmap);
        }

        return view;
    }
}
