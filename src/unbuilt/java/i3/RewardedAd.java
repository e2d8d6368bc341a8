/*
 * Loads a rewarded ad for an ad unit. load rejects a null context or ad unit, then either queues
 * b_2 on f90.b or makes the same remote L2 call on the calling thread. Subclasses supply a() and
 * c(Activity).
 */
package i3;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import r2.e_2;

import r3.l_2;

import y2.f2_2;
import y2.o_2;
import y2.v3_2;

import app.media.e31;
import app.media.er;
import app.media.f90;
import app.media.i60;
import app.media.m90;
import app.media.ns;
import app.media.r60;
import app.media.s60;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, e_2 request, e31 loadCallback) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (adUnitId == null) {
            throw new NullPointerException("AdUnitId cannot be null.");
        }
        l_2.b("#008 Must be called on the main UI thread.");
        er.b(context);
        // Both flags must be true for the work to be queued; otherwise execution falls through to
        // the same-thread path.
        if (((Boolean) ns.l.d()).booleanValue() && ((Boolean) o_2.d.c.a(er.Z7)).booleanValue()) {
            f90.b.execute(new b_2(context, adUnitId, request, loadCallback));
            return;
        }
        m90.b("Loading on UI thread");
        r60 loader = new r60(context, adUnitId);
        f2_2 requestData = request.a;
        try {
            i60 service = loader.a;
            // When the r60 has no service, no request is sent and this code never calls the
            // callback.
            if (service != null) {
                service.L2(v3_2.a(loader.b, requestData), new s60(loadCallback, loader));
            }
        } catch (RemoteException e) {
            m90.i("#007 Could not call remote method.", e);
        }
    }

    public abstract r2.o_2 a();

    public abstract void c(Activity activity);
}
