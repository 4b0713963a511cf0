package ii.lk.org.easemobutil.model;

/**
 * Common base of the server reply beans (BablancePayModel, BizBuyGcModel, GetRedPacketResponse,
 * GetRedPacketDetailResponse, HuanXinUserInfoResponse). Each subclass adds its own data block.
 */
public class ZCHBResponse {
}
