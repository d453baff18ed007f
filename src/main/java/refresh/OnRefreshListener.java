package refresh;

/** Told when the user has pulled a PullToRefreshView far enough and let go. */
public interface OnRefreshListener {
  /**
   * Runs once the pull has passed the threshold and been let go.
   */
  void onRefresh();
}
