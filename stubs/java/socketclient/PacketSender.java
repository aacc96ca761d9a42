// Stand-in for the socket.io ack callback's state: the shared sent flag, the ack id and the socket that sends it.
package socketclient;

public final class PacketSender {
    public boolean[] sent = new boolean[1];
    public int ackId;
    public SocketPacketEmitter socket;
}
