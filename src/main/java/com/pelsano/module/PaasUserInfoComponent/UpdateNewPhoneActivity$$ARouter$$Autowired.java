package com.pelsano.module.PaasUserInfoComponent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateNewPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fills str_old_phone from the "oldPhone" intent extra. getStringExtra returns null when that
    // extra is missing.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateNewPhoneActivity substitute = (UpdateNewPhoneActivity)target;
    substitute.str_old_phone = substitute.getIntent().getStringExtra("oldPhone");
  }
}
