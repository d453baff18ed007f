package actions;

/** A token request of a sign-in page action (kinds 0 and 1), handed to the token callback. */
public final class ActionEvent {
    public final int kind;
    public final ActionEntry entry;

    /**
     * Both fields are final, so the event is fixed when it is handed over.
     */
    public ActionEvent(int kind, ActionEntry entry) {
        this.kind = kind;
        this.entry = entry;
    }
}
