package ii.lk.org.easemobutil.model;

/**
 * Data block of GetRedPacketResponse, the reply to opening a red packet. The open call only needs
 * the reply status, so the block carries no fields of its own.
 */
public class GetRedPacketResult {
}
