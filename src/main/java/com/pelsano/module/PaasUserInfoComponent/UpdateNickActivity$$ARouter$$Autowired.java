package com.pelsano.module.PaasUserInfoComponent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateNickActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateNickActivity substitute = (UpdateNickActivity)target;
    // Fills str_update_nick from the "nick" intent extra. It is null when absent, and initView
    // treats that as no nickname.
    substitute.str_update_nick = substitute.getIntent().getStringExtra("nick");
  }
}
