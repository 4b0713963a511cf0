package ii.lk.org.easemobutil.domain;

/**
 * 手机视频集合实体类
 */
public class VideoEntity {
    /**
     * Public fields with no checks. The int fields stay 0 until set.
     */
    public int ID;
    public String title; // 名称
    public String filePath; // 视频文件路径
    public int size; //	视频文件的大小
    public int duration; // 视频总时长
}
