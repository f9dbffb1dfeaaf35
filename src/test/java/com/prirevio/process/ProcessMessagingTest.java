/*
 * These tests check that a message built with MessageUtils.fillMsg reaches the callback registered
 * with MessageRouter for its action code, and that the callback's Message comes back as the reply.
 * The first test sends through the main-process connector. It first makes Robolectric bind
 * MainProcessService, then idles the main looper so the binding is connected before the send. The
 * second test calls the service's bound interface directly.
 */
package com.prirevio.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.prirevio.process.connect.MainProcessConnector;
import com.prirevio.process.connect.ProcessConnector;
import com.prirevio.process.ipc.MessageInterface;
import com.prirevio.process.provider.MessageRouter;
import com.prirevio.process.service.MainProcessService;
import com.prirevio.process.util.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessMessagingTest {

    @Test
    public void messageSentThroughTheConnectorReachesTheMainProcessService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainProcessService.class);
        // setupService creates the service and onBind gives its binder. The next line registers
        // that binder for this intent, so a bindService with an equal intent connects to it.
        // Without that registration, the binding would get no binder.
        IBinder binder = Robolectric.setupService(MainProcessService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, MainProcessService.class), binder);
        List<String> received = new ArrayList<>();
        // The callback records the value of each message for action 7001 and returns a reply for
        // the same action.
        MessageRouter.instance.registerCallback(7001, msg -> {
            received.add(MessageUtils.getMsgVal(msg));
            return MessageUtils.fillMsg(7001, true);
        });

        MainProcessConnector.Holder.getInstance(app);
        // Idling the main looper runs the work posted while the connector was being created, such
        // as Robolectric's delivery of the service connection. Only after that does
        // mainConnector() have a service to send to.
        shadowOf(Looper.getMainLooper()).idle();
        ProcessConnector.factory.mainConnector().send(MessageUtils.fillMsg(7001, "log line"));

        // No idle follows the send, so the callback has already run by the time send returns.
        assertEquals(List.of("log line"), received);
    }

    @Test
    public void serviceRepliesThroughTheRouterAndAnUnknownActionGetsAnEmptyReply() throws Exception {
        // The binder comes from the same process, so asInterface gives the service's local
        // implementation and each call runs directly.
        MessageInterface service = MessageInterface.Stub.asInterface(
                Robolectric.setupService(MainProcessService.class).onBind(new Intent()));
        MessageRouter.instance.registerCallback(7002, msg -> MessageUtils.fillMsg(1, "first"));
        // A later registration for the same action replaces the earlier one.
        MessageRouter.instance.registerCallback(7002, msg -> MessageUtils.fillMsg(2, "second"));

        Message reply = service.handleMessageWithReturn(MessageUtils.fillMsg(7002, null));
        Message unknown = service.handleMessageWithReturn(MessageUtils.fillMsg(7999, "x"));

        assertEquals("second", MessageUtils.getMsgVal(reply));
        // An action with no registered callback still gets a Message back, not null. That Message
        // has what 0 and no value.
        assertEquals(0, unknown.what);
        assertNull(MessageUtils.getMsgVal(unknown));
    }
}
