/*
 * Runs on the main thread 50 ms after a ConsentAdController is built, fetching the
 * ConsentInformation for its activity and requesting a consent status update whose answer goes to
 * a new ConsentInfoListener.
 */
package app.consent;

import com.google.ads.consent.ConsentInformation;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentUpdateTask implements Runnable {

    public final ConsentAdController owner;

    public ConsentUpdateTask(ConsentAdController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        ConsentAdController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        ConsentInformation consentInformation = ConsentInformation.getInstance(controller.context);
        consentInformation.b();
        consentInformation.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentInfoListener(
                controller));
    }
}
