// Stand-in for the streaming signalling server, on netty-socketio: "create or join" puts a client
// in a room of at most two ("created", "joined", "join", "full"), and "message" is relayed to the
// other peer of the room. Run alone: see the README's Streaming setting.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

public final class SignalingServer {
    public final SocketIOServer server;

    public SignalingServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("create or join", String.class, (client, room, ack) -> join(client, room));
        server.addEventListener("message", Object.class, (client, data, ack) -> {
            String room = client.get("room");
            if (room != null) server.getRoomOperations(room).sendEvent("message", client, data);
        });
    }

    private void join(SocketIOClient client, String room) {
        int count = server.getRoomOperations(room).getClients().size();
        if (count >= 2) {
            client.sendEvent("full", room);
            return;
        }
        if (count == 1) server.getRoomOperations(room).sendEvent("join", room);
        client.joinRoom(room);
        client.set("room", room);
        client.sendEvent(count == 0 ? "created" : "joined", room, client.getSessionId().toString());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) {
        new SignalingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
    }
}
