/*
 * Contract for a pull-to-refresh header: four integer state codes, plus calls made during a drag,
 * on release and when the refresh completes.
 */
package xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews;

interface BaseRefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    //下拉过程中调用，header的变化根据header的状态位来处理
    void onMove(float delta);

    //下拉松手的时候，此方法用来判断是否符合HEADER刷新的条件
    boolean releaseAction();


    void refreshComplete();

}
