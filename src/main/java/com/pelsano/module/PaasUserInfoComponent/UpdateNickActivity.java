/*
 * Edits the user's nickname and hands it back to the calling activity as a result instead of
 * saving it to a server. The current nickname arrives as the "nick" route extra and prefills the
 * field unless it is empty or the placeholder text. Confirming returns the field's text under the
 * same "nick" key.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

@Route(path = "/userinfo/updatenick")
public class UpdateNickActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_update_nick_nick;
    private ImageView iv_update_nick_clear;
    /**
     * Injected in initBarView and read in initView, so initBarView must run first for the prefill
     * to appear. It is later overwritten by the clear button and by confirmation.
     */
    @Autowired(name="nick") String str_update_nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_update_nick);
        ARouter.getInstance().inject(this);
        LinearLayout llt_forget_title_left =  (LinearLayout) findViewById(R.id.llt_forget_title_left);
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout llt_forget_title_right =  (LinearLayout) findViewById(R.id.llt_forget_title_right);
        llt_forget_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a nickname made only of spaces passes the empty
                // check and is returned.
                str_update_nick = et_update_nick_nick.getText().toString();
                if(TextUtils.isEmpty(str_update_nick)){
                    ToastUtil.showLongToast(UpdateNickActivity.this,"昵称不能为空");
                }else {
                    Intent data = new Intent();
                    data.putExtra("nick",str_update_nick);
                    // Result code 1 with the "nick" extra is the only result this screen sets.
                    // Leaving through the back area returns no data.
                    setResult(1,data);
                    finish();
                }

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        et_update_nick_nick = (EditText) findViewById(R.id.et_update_nick_nick);
        // The placeholder nickname is treated like no nickname, leaving the field blank rather
        // than filled with the prompt.
        if(!TextUtils.isEmpty(str_update_nick) && !str_update_nick.equals("请设置昵称")){
            et_update_nick_nick.setText(str_update_nick);
        }
        iv_update_nick_clear = (ImageView) findViewById(R.id.iv_update_nick_clear);
        iv_update_nick_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == iv_update_nick_clear){
            et_update_nick_nick.setText("");
            // Clearing also resets the stored value. Confirmation still rereads the field, so this
            // reset does not affect what gets returned.
            str_update_nick = "";
        }
    }
}
