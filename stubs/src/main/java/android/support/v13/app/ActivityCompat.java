// Stand-in for support-v13's android.support.v13.app.ActivityCompat: the support-v4 ActivityCompat under the v13 name.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {}
}
