package app.task;

/**
 * The sign-in page's retry: view is hidden and the web page of container reloaded
 * (DelayedStatusTask 7).
 */
public final class ReloadTask {
    /**
     * The fields are final, so a task keeps the view and container it was built with.
     */
    public final Object view;
    public final Object container;

    public ReloadTask(Object view, Object container) {
        this.view = view;
        this.container = container;
    }
}
