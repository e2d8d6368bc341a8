/*
 * Runnable that performs the RewardedAd.load request from f90.b. run builds an r60 for the stored
 * context and ad unit and sends the request data to its service, with an s60 wrapping the
 * callback. RemoteException is logged through m90.i. An IllegalStateException raised anywhere in
 * run goes to the o40 reporter for this context under "RewardedAd.load".
 */
package i3;

import android.content.Context;
import android.os.RemoteException;

import r2.e_2;

import y2.f2_2;
import y2.v3_2;

import app.media.e31;
import app.media.i60;
import app.media.m90;
import app.media.o40;
import app.media.r60;
import app.media.s60;

public final class b_2 implements Runnable {
    public final Context k;
    public final String l;
    public final e_2 m;
    public final e31 n;

    @Override
    public final void run() {
        try {
            r60 loader = new r60(this.k, this.l);
            f2_2 requestData = this.m.a;
            try {
                i60 service = loader.a;
                // A null service skips the request without telling the callback.
                if (service != null) {
                    service.L2(v3_2.a(loader.b, requestData), new s60(this.n, loader));
                }
            } catch (RemoteException e) {
                m90.i("#007 Could not call remote method.", e);
            }
        } catch (IllegalStateException e) {
            o40 reporter = o40.a(this.k);
            reporter.h("RewardedAd.load", e);
        }
    }

    /**
     * Arguments are stored as given; RewardedAd.load has already rejected a null context or ad
     * unit.
     */
    public b_2(Context context, String adUnitId, e_2 request, e31 loadCallback) {
        this.k = context;
        this.l = adUnitId;
        this.m = request;
        this.n = loadCallback;
    }
}
