package com.almerel.beixin.PaasUMBuildStyleComponent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterStepActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterStepActivity substitute = (RegisterStepActivity)target;
    substitute.code = substitute.getIntent().getStringExtra("code");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
