/*
 * Runs both ends of the link in one JVM: it starts an RMI registry on the given port, opens three
 * receiving services whose consumers only print what arrives, then aims three connectors at those
 * services by name. Each text argument becomes an out message, a delivery event and a segment, and
 * each of these is sent on its own as soon as it is built. The three collected lists are then sent
 * whole, so every item reaches its consumer twice. The registry must exist before the services
 * open, and each connector must be given the same name its service was opened under.
 */
import com.valrevan.comfmdi.connector.impl.mfmdoutmessage.ComfmdiConnectorMfmdOutMessageServiceImpl;
import com.valrevan.comfmdi.connector.impl.mfmdoutmessagedlvevent.ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl;
import com.valrevan.comfmdi.connector.impl.mfmdoutmessagesegment.ComfmdiConnectorMfmdOutMessageSegmentServiceImpl;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;
import com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdMfmdOutMessageServiceImpl;
import com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdOutMessageConsumer;
import com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl;
import com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent.ComfmdiMfmdOutMessageDlvEventConsumer;
import com.valrevan.comfmdi.mfmd.impl.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceImpl;
import com.valrevan.comfmdi.mfmd.impl.outmessagesegment.ComfmdiMfmdOutMessageSegmentConsumer;

import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Example: both ends of the comfmdi RMI link in one process.
 * Usage: ComfmdiExample port text [text ...]
 */
public class ComfmdiExample {

    public static void main(String[] args) throws Exception {
        // At least the port and one text are required; exit status 2 marks a usage error, and it
        // is raised before any registry or service is started.
        if (args.length < 2) {
            System.err.println("Usage: ComfmdiExample port text [text ...]");
            System.exit(2);
        }
        // A non-numeric port makes parseInt throw NumberFormatException, which ends main before
        // anything is started.
        int port = Integer.parseInt(args[0]);

        // BasicConfigurator sends log4j output to the console; the logger created next is handed
        // to each of the three connectors.
        BasicConfigurator.configure();
        Logger cat = Logger.getLogger("comfmdi.example");
        // The registry lives inside this JVM on the given port, and creating it fails if that port
        // is already taken. It has to exist first because the services below open against it; the
        // tests show that opening fails while no registry is running.
        LocateRegistry.createRegistry(port);

        // Each service takes a consumer, the registry host and port, and a name. The names differ,
        // so all three services can share one registry. These consumers only print, and their
        // isUp() always answers true; the tests show that a connector's isUp() reports the
        // consumer's answer.
        ComfmdiMfmdMfmdOutMessageServiceImpl messageService = new ComfmdiMfmdMfmdOutMessageServiceImpl(
            new ComfmdiMfmdOutMessageConsumer() {
                public void consumeComfmdiMfmdOutMessage(ComfmdiMfmdOutMessage m) {
                    System.out.println("out message received: id=" + m.getConnectorOutMessageId() + " text="
                        + m.getText() + " timestamp=" + m.getTimestamp());
                }

                // Prints only the size, because the elements are the same messages that were
                // already printed one by one.
                public void consumeComfmdiMfmdOutMessageList(List list) {
                    System.out.println("out message list received: size=" + list.size());
                }

                public boolean isUp() {
                    return true;
                }
            }, "localhost", port, "ComfmdiMfmdMfmdOutMessageService");
        ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl dlvEventService = new ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl(
            new ComfmdiMfmdOutMessageDlvEventConsumer() {
                public void consumeComfmdiMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent e) {
                    System.out.println("dlv event received: id=" + e.getConnectorOutMessageId() + " status="
                        + e.getDlvStatus() + " error=" + e.getDlvError());
                }

                public void consumeComfmdiMfmdOutMessageDlvEventList(List list) {
                    System.out.println("dlv event list received: size=" + list.size());
                }

                public boolean isUp() {
                    return true;
                }
            }, "localhost", port, "ComfmdiMfmdMfmdOutMessageDlvEventService");
        ComfmdiMfmdMfmdOutMessageSegmentServiceImpl segmentService = new ComfmdiMfmdMfmdOutMessageSegmentServiceImpl(
            new ComfmdiMfmdOutMessageSegmentConsumer() {
                public void consumeComfmdiMfmdOutMessageSegment(ComfmdiMfmdOutMessageSegment s) {
                    System.out.println("segment received: id=" + s.getConnectorOutMessageId() + " total="
                        + s.getTotal() + " sent=" + s.getSent() + " assembled=" + s.isAssembled());
                }

                public void consumeComfmdiMfmdOutMessageSegmentList(List list) {
                    System.out.println("segment list received: size=" + list.size());
                }

                public boolean isUp() {
                    return true;
                }
            }, "localhost", port, "ComfmdiMfmdMfmdOutMessageSegmentService");
        // Opening the services makes their names reachable in the registry, so this has to happen
        // before the connectors send anything.
        messageService.open();
        dlvEventService.open();
        segmentService.open();

        // Each connector repeats the host, port and service name of its matching service. The
        // tests show that a connector aimed at a name with nothing bound to it throws the
        // unavailable exception.
        ComfmdiConnectorMfmdOutMessageServiceImpl messageConnector = new ComfmdiConnectorMfmdOutMessageServiceImpl(
            cat, "localhost", port, "ComfmdiMfmdMfmdOutMessageService");
        ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl dlvEventConnector = new ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl(
            cat, "localhost", port, "ComfmdiMfmdMfmdOutMessageDlvEventService");
        ComfmdiConnectorMfmdOutMessageSegmentServiceImpl segmentConnector = new ComfmdiConnectorMfmdOutMessageSegmentServiceImpl(
            cat, "localhost", port, "ComfmdiMfmdMfmdOutMessageSegmentService");
        messageConnector.open();
        dlvEventConnector.open();
        segmentConnector.open();

        List<ComfmdiMfmdOutMessage> messages = new ArrayList<>();
        List<ComfmdiMfmdOutMessageDlvEvent> dlvEvents = new ArrayList<>();
        List<ComfmdiMfmdOutMessageSegment> segments = new ArrayList<>();
        // The loop starts at 1 because args[0] is the port, and the index serves as the connector
        // out message id shared by the three objects built for one text. For example, the
        // arguments 5000 hi yo give id 1 with text hi and id 2 with text yo.
        for (int i = 1; i < args.length; i++) {
            ComfmdiMfmdOutMessage message = new ComfmdiMfmdOutMessage();
            message.setConnectorOutMessageId(i);
            message.setText(args[i]);
            message.setTimestamp(new Date());
            // Each object is sent on its own and also kept, so the list calls after the loop send
            // the same objects a second time.
            messageConnector.processMfmdOutMessage(message);
            messages.add(message);

            ComfmdiMfmdOutMessageDlvEvent dlvEvent = new ComfmdiMfmdOutMessageDlvEvent();
            dlvEvent.setConnectorOutMessageId(i);
            dlvEvent.setDlvStatus(1);
            dlvEvent.setDlvStatusAt(new Date());
            dlvEventConnector.processMfmdOutMessageDlvEvent(dlvEvent);
            dlvEvents.add(dlvEvent);

            ComfmdiMfmdOutMessageSegment segment = new ComfmdiMfmdOutMessageSegment();
            segment.setConnectorOutMessageId(i);
            segment.setTotal(1);
            segment.setSent(1);
            segment.setAssembled(true);
            segmentConnector.processMfmdOutMessage(segment);
            segments.add(segment);
        }
        // The lists are sent only after the loop. With n texts, each list consumer therefore
        // prints size=n exactly once.
        messageConnector.processMfmdOutMessageList(messages);
        dlvEventConnector.processMfmdOutMessageDlvEventList(dlvEvents);
        segmentConnector.processMfmdOutMessageList(segments);

        // isUp() is answered by the remote consumer, which is always true here. The tests show
        // ping() turning false once a service is closed.
        System.out.println("out message connector: isUp=" + messageConnector.isUp() + " ping=" + messageConnector.ping());
        System.out.println("dlv event connector: isUp=" + dlvEventConnector.isUp() + " ping=" + dlvEventConnector.ping());
        System.out.println("segment connector: isUp=" + segmentConnector.isUp() + " ping=" + segmentConnector.ping());

        // The connectors are closed before the services they call. Nothing here unexports the
        // registry created at the start.
        messageConnector.close();
        dlvEventConnector.close();
        segmentConnector.close();
        messageService.close();
        dlvEventService.close();
        segmentService.close();
        // the registry would keep the JVM running
        System.exit(0);
    }
}
