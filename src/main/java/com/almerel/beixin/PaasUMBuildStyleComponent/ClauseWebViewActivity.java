package com.almerel.beixin.PaasUMBuildStyleComponent;

/**
 * 协议页：同 main 模块的 ClauseWebViewActivity（读取 extra "url"）
 */
public class ClauseWebViewActivity extends com.pelsano.module.main.ClauseWebViewActivity {
}
