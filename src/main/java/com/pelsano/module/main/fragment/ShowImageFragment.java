/*
 * Shows one image for ShowImagesActivity, taking its path, index and selection mode from the
 * arguments. The bottom bar with the checkbox appears only in selection mode. The checkbox reads
 * and writes the host's shared select array at this index, so the selection state lives in the
 * activity rather than in this fragment. Web URLs are loaded through ImageUtils, and anything else
 * is decoded as a local file path.
 */
package com.pelsano.module.main.fragment;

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
import com.pelsano.module.main.R;
import com.pelsano.module.main.adapter.ShowImagesActivity;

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
        ImageView imageView = view.findViewById(R.id.image);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        LinearLayout ll_bottom_bar = view.findViewById(R.id.ll_bottom_bar);

        if (!isSelect) {
            ll_bottom_bar.setVisibility(View.GONE);
        }

        // The host must be ShowImagesActivity, and its select array must be longer than position,
        // or this cast or index throws.
        checkBox.setChecked(((ShowImagesActivity)getActivity()).select[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((ShowImagesActivity)getActivity()).select[position] = b;
            }
        });

        // The "http" prefix also matches "https" URLs. Every other string goes to
        // BitmapFactory.decodeFile.
        if (img.startsWith("http")) {
            ImageUtils.loadImageView(img, imageView);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(img));
        }

        return view;
    }
}
