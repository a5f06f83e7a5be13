package dlna;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.binding.annotations.UpnpAction;
import org.jupnp.binding.annotations.UpnpInputArgument;
import org.jupnp.binding.annotations.UpnpOutputArgument;
import org.jupnp.binding.annotations.UpnpService;
import org.jupnp.binding.annotations.UpnpServiceId;
import org.jupnp.binding.annotations.UpnpServiceType;
import org.jupnp.binding.annotations.UpnpStateVariable;
import org.jupnp.binding.annotations.UpnpStateVariables;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.action.ActionException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

/**
 * Renderer stand-in: a TV on the network, as a jUPnP local MediaRenderer whose AVTransport
 * service keeps and prints what it is given. It refuses an empty URI.
 */
public class MediaRendererStandIn {

    /**
     * The device carries only this AVTransport service, while a UPnP MediaRenderer also has
     * RenderingControl and ConnectionManager services.
     */
    public static LocalDevice create(String name) throws Exception {
        LocalService<AVTransport> service = new AnnotationLocalServiceBinder().read(AVTransport.class);
        service.setManager(new DefaultServiceManager<AVTransport>(service, AVTransport.class) {
            @Override
            protected AVTransport createServiceInstance() {
                return new AVTransport(name);
            }
        });
        return new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)))),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails(name), service);
    }

    /**
     * Offers only SetAVTransportURI, Play, Stop and GetTransportInfo, without the standard's
     * Pause, Seek or position queries.
     */
    @UpnpService(serviceId = @UpnpServiceId("AVTransport"), serviceType = @UpnpServiceType("AVTransport"))
    @UpnpStateVariables({
            @UpnpStateVariable(name = "A_ARG_TYPE_InstanceID", datatype = "ui4", sendEvents = false),
            @UpnpStateVariable(name = "AVTransportURI", datatype = "string", sendEvents = false),
            @UpnpStateVariable(name = "AVTransportURIMetaData", datatype = "string", sendEvents = false),
            @UpnpStateVariable(name = "TransportPlaySpeed", datatype = "string", sendEvents = false),
            @UpnpStateVariable(name = "TransportState", datatype = "string", sendEvents = false)
    })
    public static class AVTransport {
        private final String name;
        private String uri;
        private String state = "NO_MEDIA_PRESENT";

        public AVTransport(String name) {
            this.name = name;
        }

        @UpnpAction
        public void setAVTransportURI(
                @UpnpInputArgument(name = "InstanceID", stateVariable = "A_ARG_TYPE_InstanceID") UnsignedIntegerFourBytes instanceId,
                @UpnpInputArgument(name = "CurrentURI", stateVariable = "AVTransportURI") String uri,
                @UpnpInputArgument(name = "CurrentURIMetaData", stateVariable = "AVTransportURIMetaData") String metaData) throws ActionException {
            if (uri == null || uri.isEmpty()) {
                throw new ActionException(ErrorCode.ARGUMENT_VALUE_INVALID, "CurrentURI is empty");
            }
            this.uri = uri;
            state = "STOPPED";
            print("SetAVTransportURI " + uri + " " + metaData);
        }

        @UpnpAction
        public void play(@UpnpInputArgument(name = "InstanceID", stateVariable = "A_ARG_TYPE_InstanceID") UnsignedIntegerFourBytes instanceId,
                         @UpnpInputArgument(name = "Speed", stateVariable = "TransportPlaySpeed") String speed) throws ActionException {
            if (uri == null) {
                throw new ActionException(ErrorCode.ACTION_FAILED, "no media");
            }
            state = "PLAYING";
            print(state + " " + uri);
        }

        @UpnpAction
        public void stop(@UpnpInputArgument(name = "InstanceID", stateVariable = "A_ARG_TYPE_InstanceID") UnsignedIntegerFourBytes instanceId) {
            state = "STOPPED";
            print(state);
        }

        // Answers only CurrentTransportState, where the standard action also returns
        // CurrentTransportStatus and CurrentSpeed.
        @UpnpAction(out = @UpnpOutputArgument(name = "CurrentTransportState", stateVariable = "TransportState"))
        public String getTransportInfo(@UpnpInputArgument(name = "InstanceID", stateVariable = "A_ARG_TYPE_InstanceID") UnsignedIntegerFourBytes instanceId) {
            return state;
        }

        private void print(String what) {
            System.out.println("[renderer " + name + "] " + what);
        }
    }
}
