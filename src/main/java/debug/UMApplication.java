/*
 * Runs the inherited application setup on creation, then writes one fixed error-level log line.
 */
package debug;

import android.util.Log;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;

public class UMApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Called after the base setup finishes; it only logs.
        login();
    }

    private void login() {
        Log.e("UMApplication", "um");
    }
}
